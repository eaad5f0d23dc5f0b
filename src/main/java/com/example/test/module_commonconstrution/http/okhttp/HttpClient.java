/*
 * Declares an empty class in the okhttp package; it has no members.
 */
package com.example.test.module_commonconstrution.http.okhttp;

public class HttpClient {
}
