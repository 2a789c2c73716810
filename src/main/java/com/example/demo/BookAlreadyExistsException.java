/*
 * Unchecked exception mapped to HTTP 409 Conflict when it leaves a controller; thrown when a book
 * title is already taken.
 */
package com.example.demo;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@SuppressWarnings("serial")
@ResponseStatus(HttpStatus.CONFLICT)
public class BookAlreadyExistsException extends RuntimeException {

	public BookAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

}
