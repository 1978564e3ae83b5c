/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * BookApi: the recommended books, newest recommendation first, and one book's details.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BookApi {

    public static class Book {
        public int id;
        public String bookName;
        /** Path of the cover on this server, e.g. files/book-701.png. */
        public String coverPath;
        public String presenter;
        public String presenterParty;
        public String presentTime;
        public String reason;
        public String impression;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/book/query_page", BookApi::queryPage);
        backend.route("/v1/api/book/details", BookApi::details);
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        List<Book> books = new ArrayList<>(call.store.list("books", Book.class));
        books.sort(Comparator.comparing((Book b) -> b.presentTime).thenComparingInt(b -> b.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Book b : books) {
            rows.add(Backend.map("id", b.id, "bookCover", call.backend.baseUrl() + b.coverPath,
                    "bookName", b.bookName, "presenter", b.presenter, "presenterParty", b.presenterParty,
                    "presentTime", b.presentTime));
        }
        return call.page(rows);
    }

    private static Object details(Backend.Call call) {
        call.user();
        int id = call.requireInt("id");
        for (Book b : call.store.list("books", Book.class)) {
            if (b.id == id) {
                return Backend.map("id", b.id, "bookCover", call.backend.baseUrl() + b.coverPath,
                        "bookName", b.bookName, "presenter", b.presenter, "presenterParty", b.presenterParty,
                        "presentTime", b.presentTime, "reason", b.reason, "impression", b.impression);
            }
        }
        throw Backend.refuse("书籍不存在");
    }
}
