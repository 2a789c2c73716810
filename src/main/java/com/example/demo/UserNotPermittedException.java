package com.example.demo;

public class UserNotPermittedException extends Exception {

	public UserNotPermittedException(String message, Throwable cause) {
		super(message, cause);
	}
}
