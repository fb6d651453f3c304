package com.solnerel.myapp;

/**
 * One batch as stored under "batches". Every field is a String; trainertime is the trainer followed
 * directly by the time, and the batch lists delete by it.
 */
public class MyBatch {
    String batchbranch,batchtechnology,batchdate,batchtime,batchtrainer,batchstrength,trainertime;

    /**
     * Used when a batch is read back from the database.
     */
    MyBatch(){

    }

    MyBatch(String batchbranch, String batchtechnology, String batchdate, String batchtime, String batchtrainer, String batchstrength, String trainertime) {
        this.batchbranch = batchbranch;
        this.batchtechnology = batchtechnology;
        this.batchdate = batchdate;
        this.batchtime = batchtime;
        this.batchtrainer = batchtrainer;
        this.batchstrength = batchstrength;
        this.trainertime = trainertime;
    }

    public String getBatchbranch() {
        return batchbranch;
    }

    public String getBatchtechnology() {
        return batchtechnology;
    }

    public String getBatchdate() {
        return batchdate;
    }

    public String getBatchtime() {
        return batchtime;
    }

    public String getBatchtrainer() {
        return batchtrainer;
    }

    public String getBatchstrength() {
        return batchstrength;
    }

    public String getTrainertime() {
        return trainertime;
    }
}
