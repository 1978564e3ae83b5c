/*
 * Bean pairing a page of exam records with pass and total counts.
 */
package com.seldania.cloudplatform.httplibrary.entity;

public class PersonalExam {
    private ExamRecordPage examRecords;
    /**
     * Both counts are taken as sent; nothing checks them against each other or the page contents,
     * and either may be null.
     */
    private Integer passNum;
    private Integer totalNum;

    public ExamRecordPage getExamRecords() {
        return examRecords;
    }

    public void setExamRecords(ExamRecordPage examRecords) {
        this.examRecords = examRecords;
    }

    public Integer getPassNum() {
        return passNum;
    }

    public void setPassNum(Integer passNum) {
        this.passNum = passNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
