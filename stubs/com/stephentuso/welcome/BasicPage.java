/*
 * Stand-in for the welcome-pages library, which no registry here serves: a page of title and
 * description.
 */
package com.stephentuso.welcome;

public class BasicPage {
    final String title;
    final String description;

    public BasicPage(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
