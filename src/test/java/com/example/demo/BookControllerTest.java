/*
 * Runs the book API end to end over a random HTTP port, signs in with Basic credentials and checks
 * responses against the repository. Setup rows are written straight through the repository, and
 * their generated ids build the request paths. All tests share one application context and
 * database with no cleanup, so each test uses its own titles and the list checks allow rows left
 * by other tests. Error cases go through call, which reads the body as text so that both the
 * status and the message can be checked.
 */
package com.example.demo;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class BookControllerTest {

	@Autowired
	private TestRestTemplate restTemplate;

	@Autowired
	private BookRepository bookRepository;

	/**
	 * withBasicAuth returns a new client, so the injected restTemplate stays anonymous for
	 * noSignInIsUnauthorized.
	 */
	private TestRestTemplate admin() {
		return restTemplate.withBasicAuth("admin", "password");
	}

	/**
	 * Saves without going through HTTP, so setup does not depend on the POST endpoint; the
	 * returned entity carries the generated id.
	 */
	private Book saved(String title) {
		Book book = new Book();
		book.setTitle(title);
		book.setAuthor("Author");
		return bookRepository.save(book);
	}

	@Test
	void findAll() {
		saved("All");
		Book[] books = admin().getForObject("/api/books", Book[].class);
		// The check uses contains, not an exact match, because books from other tests may already
		// be stored.
		assertThat(books).extracting(Book::getTitle).contains("All");
	}

	@Test
	void findByTitle() {
		saved("Wanted");
		saved("Other");
		Book[] books = admin().getForObject("/api/books/title/Wanted", Book[].class);
		// An exact match holds only while no other test saves a book titled "Wanted".
		assertThat(books).extracting(Book::getTitle).containsExactly("Wanted");
	}

	@Test
	void create() {
		Book book = new Book();
		book.setTitle("Created");
		book.setAuthor("Writer");
		ResponseEntity<Book> response = admin().postForEntity("/api/books", book, Book.class);
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CREATED);
		// The id is assigned on save, so a positive id shows the book was stored.
		assertThat(response.getBody().getId()).isPositive();
		assertThat(response.getBody().getAuthor()).isEqualTo("Writer");
		assertThat(bookRepository.findByTitle("Created")).hasSize(1);
	}

	@Test
	void findOne() {
		Book book = saved("One");
		Book found = admin().getForObject("/api/books/" + book.getId(), Book.class);
		assertThat(found.getId()).isEqualTo(book.getId());
		assertThat(found.getTitle()).isEqualTo("One");
	}

	@Test
	void update() {
		Book book = saved("Before");
		book.setTitle("After");
		ResponseEntity<Book> response = admin().exchange("/api/books/" + book.getId(), HttpMethod.PUT,
				new HttpEntity<>(book), Book.class);
		assertThat(response.getBody().getTitle()).isEqualTo("After");
		assertThat(bookRepository.findById(book.getId()).get().getTitle()).isEqualTo("After");

		book.setAuthor("Other Author");
		// Sends the same local object again, with its id and the new title, so only the author
		// changes between the two PUTs.
		response = admin().exchange("/api/books/" + book.getId(), HttpMethod.PUT, new HttpEntity<>(book), Book.class);
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(bookRepository.findById(book.getId()).get().getAuthor()).isEqualTo("Other Author");
	}

	@Test
	void delete() {
		Book book = saved("Gone");
		admin().delete("/api/books/" + book.getId());
		assertThat(bookRepository.findById(book.getId())).isEmpty();
	}

	/**
	 * The body is read as String so that error responses can be inspected; a null body sends no
	 * content.
	 */
	private ResponseEntity<String> call(TestRestTemplate client, HttpMethod method, String path, Object body) {
		return client.exchange(path, method, new HttpEntity<>(body), String.class);
	}

	@Test
	void userIsNotPermittedById() {
		Book book = saved("Guarded");
		TestRestTemplate user = restTemplate.withBasicAuth("user", "password");
		String path = "/api/books/" + book.getId();
		// GET, PUT and DELETE are each refused for the USER account, and the book is sent as the
		// body even for GET and DELETE.
		for (HttpMethod method : new HttpMethod[] { HttpMethod.GET, HttpMethod.PUT, HttpMethod.DELETE }) {
			ResponseEntity<String> response = call(user, method, path, book);
			assertThat(response.getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
			assertThat(response.getBody()).contains("User not permitted!");
		}
		// Confirms that the refused DELETE left the row in place.
		assertThat(bookRepository.findById(book.getId())).isPresent();
	}

	@Test
	void unknownIdIsNotFound() {
		assertThat(call(admin(), HttpMethod.GET, "/api/books/999999", null).getStatusCode())
				.isEqualTo(HttpStatus.NOT_FOUND);
		assertThat(call(admin(), HttpMethod.DELETE, "/api/books/999999", null).getStatusCode())
				.isEqualTo(HttpStatus.NOT_FOUND);
	}

	@Test
	void existingTitleIsConflict() {
		Book book = saved("Taken");
		// Re-posting a saved book repeats its title, which must give 409.
		ResponseEntity<String> response = call(admin(), HttpMethod.POST, "/api/books", book);
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CONFLICT);
		assertThat(response.getBody()).contains("Book Title Already Exists");
	}

	@Test
	void badRequests() {
		// A new Book has a null title and a null author.
		ResponseEntity<String> empty = call(admin(), HttpMethod.POST, "/api/books", new Book());
		assertThat(empty.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(empty.getBody()).contains("Mandatory parameters should not be null");
		Book titleOnly = new Book();
		titleOnly.setTitle("No Author");
		assertThat(call(admin(), HttpMethod.POST, "/api/books", titleOnly).getStatusCode())
				.isEqualTo(HttpStatus.BAD_REQUEST);
		// A rejected book must not be stored.
		assertThat(bookRepository.findByTitle("No Author")).isEmpty();

		Book book = saved("Mismatched");
		book.setTitle("Elsewhere");
		// The path id is one above the body id, for example body 5 and path 6, so the two never
		// match.
		ResponseEntity<String> mismatch = call(admin(), HttpMethod.PUT, "/api/books/" + (book.getId() + 1), book);
		assertThat(mismatch.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
		assertThat(mismatch.getBody()).contains("Book id is not matched");
	}

	@Test
	void noSignInIsUnauthorized() {
		// The plain restTemplate sends no credentials, so HTTP Basic answers 401 before any
		// controller runs.
		assertThat(call(restTemplate, HttpMethod.GET, "/api/books", null).getStatusCode())
				.isEqualTo(HttpStatus.UNAUTHORIZED);
	}

}
