/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * NewsApi: the home banner's slider news, in their seed order, each picture an address on this server.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public class NewsApi {

    public static class SliderNews {
        public int id;
        public String title;
        /** Path of the picture on this server, e.g. files/slider-1.png. */
        public String picturePath;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/news/find_slider_news", NewsApi::findSliderNews);
    }

    private static Object findSliderNews(Backend.Call call) {
        call.user();
        List<Object> rows = new ArrayList<>();
        for (SliderNews n : call.store.list("sliderNews", SliderNews.class)) {
            rows.add(Backend.map("picture", call.backend.baseUrl() + n.picturePath, "title", n.title));
        }
        return Backend.map("dataList", rows);
    }
}
