package com.solnerel.myapp;

/**
 * One spinner entry; the name is both the text shown and the value the screens compare.
 */
public class MyObject {
    private String name;

    public MyObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
