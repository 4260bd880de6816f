/*
 * Stand-in for the welcome-pages library, which no registry here serves under these names: a page
 * of title and description.
 */
package com.stephentuso.welcome;

public class b {
    final String title;
    final String description;

    public b(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
