/*
 * Spring Data repository of books keyed by id, plus a derived exact-title lookup.
 */
package com.example.demo;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface BookRepository extends CrudRepository<Book, Long> {

	List<Book> findByTitle(String bookTitle);
}
