/*
 * Holds one book list item as Gson parses it: id, cover, name, presenter, presenter's party and
 * presentation time.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 图书
 */
public class Book {
    /**
     * Boxed, so a missing id stays null; unboxing it to int without a check would throw
     * NullPointerException.
     */
    private Integer id;
    private String bookCover;
    private String bookName;
    private String presenter;
    private String presenterParty;
    /**
     * Kept as the server's text; no date parsing happens here, so formatting is up to the caller.
     */
    private String presentTime;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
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
}
