/*
 * JPA entity for a book, with a provider-generated id and a title and author that the column
 * mappings allow to be null.
 */
package com.example.demo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Book {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private long id;

	/**
	 * Titles must be unique in the table, though null is allowed.
	 */
	@Column(nullable = true, unique = true)
	private String title;

	@Column(nullable = true)
	private String author;

	public long getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}
}
