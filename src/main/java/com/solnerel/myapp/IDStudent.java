/*
 * A plain holder for eight student strings: name, contact, ID, branch, course, enrolment date, due
 * date and payment due. Each field has a getter and setter that read or replace it with no checks
 * or conversion.
 */
package com.solnerel.myapp;

public class IDStudent {
    /**
     * Package-private, so classes in this package can read and write the fields directly and
     * bypass the accessors.
     */
    String name,contact,solnerelID,mybranch,mycourse,enroldate,duedate,paydue;

    /**
     * Leaves every field null until setters fill it.
     */
    IDStudent(){

    }

    /**
     * Stores the arguments in the order given, keeping nulls as they are; swapping two of them
     * goes unnoticed because all are Strings.
     */
    IDStudent(String name, String contact, String solnerelID, String mybranch, String mycourse, String enroldate, String duedate, String paydue) {
        this.name = name;
        this.contact = contact;
        this.solnerelID = solnerelID;
        this.mybranch = mybranch;
        this.mycourse = mycourse;
        this.enroldate=enroldate;
        this.duedate=duedate;
        this.paydue=paydue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getSolnerelID() {
        return solnerelID;
    }

    public void setSolnerelID(String solnerelID) {
        this.solnerelID = solnerelID;
    }

    public String getMybranch() {
        return mybranch;
    }

    public void setMybranch(String mybranch) {
        this.mybranch = mybranch;
    }

    public String getMycourse() {
        return mycourse;
    }

    public void setMycourse(String mycourse) {
        this.mycourse = mycourse;
    }

    public String getPaydue() {
        return paydue;
    }

    public void setPaydue(String paydue) {
        this.paydue = paydue;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getEnroldate() {
        return enroldate;
    }

    public void setEnroldate(String enroldate) {
        this.enroldate = enroldate;
    }
}
