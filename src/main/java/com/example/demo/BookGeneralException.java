package com.example.demo;

@SuppressWarnings("serial")
public class BookGeneralException extends RuntimeException {

	public BookGeneralException(String message, Throwable cause) {
		super(message, cause);
	}

}
