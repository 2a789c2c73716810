/*
 * Checked exception mapped to HTTP 403 Forbidden, raised when the signed-in user is named "user".
 */
package com.example.demo;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.FORBIDDEN)
public class UserNotPermittedException extends Exception {

	public UserNotPermittedException(String message, Throwable cause) {
		super(message, cause);
	}
}
