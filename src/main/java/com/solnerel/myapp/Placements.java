/*
 * Plain holder for one job opening with twelve String fields. They are filled either by the full
 * constructor when a job is added or, through the empty constructor, when a job is read back, and
 * the getters read them.
 */
package com.solnerel.myapp;

/**
 * One job opening as stored under "placements". technology holds every chosen technology, each
 * followed by " ; ", and the qualification is kept as education.
 */
public class Placements {
    /**
     * The tests read companyname, technology and education directly from objects loaded from
     * "placements". For example, technology is "Java ; Android ; " after ticking Java then
     * Android.
     */
    String companyname,companylocation,profile,skills,experience,technology,education,date,time,venue,contactperson,note;

    /**
     * Used when a job is read back from the database.
     */
    Placements(){

    }

    /**
     * Every parameter is a String, so swapping two arguments still compiles and quietly stores
     * each value in the other field.
     */
    Placements(String companyname, String companylocation, String profile, String skills, String experience, String technology, String education, String date, String time, String venue, String contactperson, String note) {
        this.companyname = companyname;
        this.companylocation = companylocation;
        this.profile = profile;
        this.skills = skills;
        this.experience = experience;
        this.technology = technology;
        this.education = education;
        this.date = date;
        this.time = time;
        this.venue = venue;
        this.contactperson = contactperson;
        this.note = note;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanylocation() {
        return companylocation;
    }

    public String getProfile() {
        return profile;
    }

    public String getSkills() {
        return skills;
    }

    public String getExperience() {
        return experience;
    }

    public String getTechnology() {
        return technology;
    }

    public String getEducation() {
        return education;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getVenue() {
        return venue;
    }

    public String getContactperson() {
        return contactperson;
    }

    public String getNote() {
        return note;
    }
}
