/*
 * Holds the detail view of a book: the same cover, name, presenter, party and time strings as
 * Book, but without an id, plus reason and impression texts. It does not extend Book, so a field
 * added to one is not picked up by the other.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 图书详情
 */
public class BookDetails {
    private String bookCover;
    private String bookName;
    private String presenter;
    private String presenterParty;
    private String presentTime;
    /**
     * Free-text fields, read as-is; each is null when the JSON leaves it out.
     */
    private String reason;
    private String impression;
    public String getBookCover() {
        return bookCover;
    }
    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }
    public String getBookName() {
        return bookName;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public String getPresenter() {
        return presenter;
    }
    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }
    public String getPresenterParty() {
        return presenterParty;
    }
    public void setPresenterParty(String presenterParty) {
        this.presenterParty = presenterParty;
    }
    public String getPresentTime() {
        return presentTime;
    }
    public void setPresentTime(String presentTime) {
        this.presentTime = presentTime;
    }
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getImpression() {
        return impression;
    }
    public void setImpression(String impression) {
        this.impression = impression;
    }
}
