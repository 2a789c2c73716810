package com.example.demo;

@SuppressWarnings("serial")
public class BookAlreadyExistsException extends RuntimeException {

	public BookAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

}
