/*
 * Unchecked exception mapped to HTTP 400 Bad Request, raised when the path id differs from the
 * body id.
 */
package com.example.demo;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class BookIdMismatchException extends RuntimeException {

	public BookIdMismatchException(String message, Throwable cause) {
		super(message, cause);
	}

}
