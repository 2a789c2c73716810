/*
 * Secures every request: callers must sign in with HTTP Basic against two fixed in-memory
 * accounts, one with role USER and one with role ADMIN.
 */
package com.example.demo;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class SecurityConfig {

	@Bean
	public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
		// Only sign-in is required here; no role rule is set in this chain.
		http.authorizeRequests().anyRequest().authenticated();
		http.httpBasic(Customizer.withDefaults());
		// With CSRF off, the tests' POST, PUT and DELETE calls with Basic credentials go through
		// without a token.
		http.csrf().disable();
		return http.build();
	}

	@Bean
	public UserDetailsService userDetailsService() {
		// The {noop} prefix keeps the password unencoded, so "password" matches as sent.
		return new InMemoryUserDetailsManager(
				User.withUsername("user").password("{noop}password").roles("USER").build(),
				User.withUsername("admin").password("{noop}password").roles("ADMIN").build());
	}

}
