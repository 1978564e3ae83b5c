/*
 * Serializable bean for an exam record: its answer list, result, score, durations, wrong count and
 * the ids of the record and its plan, with plain accessors and no logic.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;
import java.util.List;

public class ExamRecordSubmit implements Serializable{

    /**
     * Java serialization of this object also needs the list and each ExamPaper in it to be
     * serializable, or it fails with NotSerializableException.
     */
    private List<ExamPaper> answerRecords;
    /**
     * All numbers are boxed, so an unset one is null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer examResult;
    private Integer id;
    private Integer totalDuration;
    private Integer totalScore;
    private Integer usedDuration;
    private Integer wrongAmt;
    private Integer examPlanId;

    public List<ExamPaper> getAnswerRecords() {
        return answerRecords;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setAnswerRecords(List<ExamPaper> answerRecords) {
        this.answerRecords = answerRecords;
    }

    public Integer getExamResult() {
        return examResult;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getUsedDuration() {
        return usedDuration;
    }

    public void setUsedDuration(Integer usedDuration) {
        this.usedDuration = usedDuration;
    }

    public Integer getWrongAmt() {
        return wrongAmt;
    }

    public void setWrongAmt(Integer wrongAmt) {
        this.wrongAmt = wrongAmt;
    }

    public Integer getExamPlanId() {
        return examPlanId;
    }

    public void setExamPlanId(Integer examPlanId) {
        this.examPlanId = examPlanId;
    }
}
