package com.solnerel.myapp;

/**
 * One student as read from "ducatstudents"; course is a ";"-separated list of technologies.
 */
public class Student {
    String email,course;

    Student(){

    }
}
