/*
 * Unchecked exception mapped to HTTP 400 Bad Request; the controller throws it when a book lacks a
 * title or author.
 */
package com.example.demo;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@SuppressWarnings("serial")
@ResponseStatus(HttpStatus.BAD_REQUEST)
public class BookGeneralException extends RuntimeException {

	public BookGeneralException(String message, Throwable cause) {
		super(message, cause);
	}

}
