/*
 * Exposes book create, read, update and delete over REST under /api/books, storing books through
 * BookRepository and reporting errors with exceptions whose @ResponseStatus sets the HTTP code.
 * Fetching one book, deleting and updating first take the current principal from the Spring
 * Security context and reject the username "user" with 403. Create and update both reuse
 * findByTitle for the duplicate-title check and checkMandatoryParameter for the null check before
 * saving.
 */
package com.example.demo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/books")
public class BookController {

	@Autowired
	private BookRepository bookRepository;

	@GetMapping
	public Iterable<Book> findAll() {
		return bookRepository.findAll();
	}

	@GetMapping(value = "/title/{bookTitle}")
	public List<Book> findByTitle(@PathVariable String bookTitle) {
		return bookRepository.findByTitle(bookTitle);
	}

	@GetMapping(value = "/{id}")
	public Book findOne(@PathVariable Long id) throws UserNotPermittedException {

		// Assumes an authenticated request whose principal is a UserDetails; the cast throws
		// ClassCastException for any other principal type.
		UserDetails userDetails = (UserDetails) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String username = userDetails.getUsername();
		// equalsIgnoreCase means "User" or "USER" are refused as well, and the check runs before
		// the lookup, so a refused user gets 403 even for an id that does not exist.
		if (username.equalsIgnoreCase("user")) {
			throw new UserNotPermittedException("User not permitted!", new Throwable());
		}

		// An absent id becomes a 404 through BookNotFoundException, with an empty message.
		return bookRepository.findById(id).orElseThrow(() -> new BookNotFoundException("", new Throwable()));
	}

	@PostMapping
	@ResponseStatus(HttpStatus.CREATED)
	public Book create(@RequestBody Book book) throws UserNotPermittedException {
		// Any existing book with the same title rejects the request with 409, and this runs before
		// the null check, so a duplicate is reported ahead of a missing author.
		List<Book> bookList = findByTitle(book.getTitle());
		if (bookList.size() > 0) {
			throw new BookAlreadyExistsException("Book Title Already Exists", new Throwable());
		}
		if (checkMandatoryParameter(book)) {
			throw new BookGeneralException("Mandatory parameters should not be null", new Throwable());
		}
		// The instance returned by save is what the client receives, with status 201.
		return bookRepository.save(book);
	}

	// Returns true when the title or the author is missing.
	private boolean checkMandatoryParameter(Book book) {
		boolean isNull = false;
		if (book.getTitle() == null || book.getAuthor() == null) {
			isNull = true;
		}
		return isNull;
	}

	@DeleteMapping(value = "/{id}")
	public void delete(@PathVariable Long id) throws UserNotPermittedException {
		UserDetails userDetails = (UserDetails) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String username = userDetails.getUsername();
		if (username.equalsIgnoreCase("user")) {
			throw new UserNotPermittedException("User not permitted!", new Throwable());
		}

		// Existence is checked first so that a missing id yields 404 rather than whatever
		// deleteById does for an absent row.
		bookRepository.findById(id).orElseThrow(() -> new BookNotFoundException("", new Throwable()));
		bookRepository.deleteById(id);
	}

	@PutMapping(value = "/{id}")
	public Book updateBook(@RequestBody Book book, @PathVariable Long id)
			throws UserNotPermittedException, BookIdMismatchException, MethodArgumentNotValidException {

		// The Long path id is unboxed to compare with the primitive getId(); a body without an id
		// leaves it at 0, so PUT /api/books/5 with no id in the body fails here with 400, before
		// the permission check runs.
		if (id != book.getId()) {
			throw new BookIdMismatchException("Book id is not matched", new Throwable());
		}

		UserDetails userDetails = (UserDetails) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String username = userDetails.getUsername();
		if (username.equalsIgnoreCase("user")) {
			throw new UserNotPermittedException("User not permitted!", new Throwable());
		}

		List<Book> bookList = findByTitle(book.getTitle());
		// Only the first match is compared, and the unique title column allows at most one
		// non-null match; a book keeping its own title passes, while path id 5 with a title owned
		// by id 7 gives 409.
		if (bookList.size() > 0 && bookList.get(0).getId() != id) {
			throw new BookAlreadyExistsException("Book Title Already Exists", new Throwable());
		}
		if (book.getTitle() == null) {
			throw new BookGeneralException("Title cannot be null", new Throwable());
		}
		if (book.getAuthor() == null) {
			throw new BookGeneralException("Author cannot be null", new Throwable());
		}

		// This runs after the title and author checks, so a missing id surfaces as 404 only once
		// the body has passed them.
		bookRepository.findById(id).orElseThrow(() -> new BookNotFoundException("", new Throwable()));
		if (checkMandatoryParameter(book) == false) {
			return bookRepository.save(book);
		}
		throw new BookGeneralException("Mandatory parameters should not be null", new Throwable());
	}

}
