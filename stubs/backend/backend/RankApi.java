/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * RankApi: points and ranks, computed from the users' point records. The rules are the static
 * methods below: a total is the sum of a user's records; the total rank places the user among all
 * users, the organ rank among the users of the same organisation; an organisation's total is the sum
 * of its members' totals. It also serves the user's point records (point_record/query_page).
 */
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RankApi {

    public static void register(Backend backend) {
        backend.route("/v1/api/party/get_personal_rank_abstract", RankApi::getPersonalRankAbstract);
        backend.route("/v1/api/party/get_personal_rank", RankApi::getPersonalRank);
        backend.route("/v1/api/party/query_personal_rank_page", RankApi::queryPersonalRankPage);
        backend.route("/v1/api/party/query_organ_rank_page", RankApi::queryOrganRankPage);
        backend.route("/v1/api/point_record/query_page", RankApi::queryPointRecordPage);
    }

    private static Object getPersonalRankAbstract(Backend.Call call) {
        return currentRank(call.store, call.user());
    }

    /** The user's totals and ranks (the app's RankAbstract). */
    private static Object currentRank(Store store, Store.User user) {
        return Backend.map("avatar", user.avatar, "displayName", user.displayName,
                "party", store.organName(user), "totalPoint", totalPoint(store, user.id),
                "organRank", organRank(store, user), "totalRank", totalRank(store, user));
    }

    /** A member as the app's RankDesc shows them: avatar and points. */
    private static Object desc(Store store, Store.User user) {
        return Backend.map("avatar", user.avatar, "totalPoint", totalPoint(store, user.id));
    }

    /**
     * How many users the user is ahead of, the top of their organisation, the organisation member
     * right ahead of them (null when they are its first) and the first of all users.
     */
    private static Object getPersonalRank(Backend.Call call) {
        Store.User user = call.user();
        int mine = totalPoint(call.store, user.id);
        int beyond = 0;
        for (int t : totals(call.store, null)) {
            if (t < mine) {
                beyond++;
            }
        }
        List<Store.User> organ = ordered(call.store, user.organId);
        int at = organ.indexOf(user);
        return Backend.map("beyondNum", beyond, "currentRank", currentRank(call.store, user),
                "organTopRank", desc(call.store, organ.get(0)),
                "preRank", at > 0 ? desc(call.store, organ.get(at - 1)) : null,
                "topBank", desc(call.store, ordered(call.store, null).get(0)));
    }

    /** All users by total points, each with its rank; currentRank is the user's. */
    private static Object queryPersonalRankPage(Backend.Call call) {
        Store.User user = call.user();
        List<Integer> totals = totals(call.store, null);
        List<Object> ranks = new ArrayList<>();
        for (Store.User u : ordered(call.store, null)) {
            int total = totalPoint(call.store, u.id);
            ranks.add(Backend.map("avatar", u.avatar, "rank", rank(total, totals),
                    "displayName", u.displayName, "totalPoint", total));
        }
        return Backend.map("currentRank", currentRank(call.store, user), "ranks", call.page(ranks));
    }

    /** The organisations by summed points, each with its rank; currentRank is the user's organisation. */
    private static Object queryOrganRankPage(Backend.Call call) {
        Store.User user = call.user();
        List<Integer> totals = new ArrayList<>();
        for (Store.Organ o : call.store.organs) {
            totals.add(organTotal(call.store, o.id));
        }
        List<Store.Organ> organs = new ArrayList<>(call.store.organs);
        organs.sort(Comparator.comparingInt(o -> -organTotal(call.store, o.id)));
        List<Object> ranks = new ArrayList<>();
        for (Store.Organ o : organs) {
            int total = organTotal(call.store, o.id);
            ranks.add(Backend.map("rank", rank(total, totals), "organName", o.name, "totalPoint", total));
        }
        int mine = organTotal(call.store, user.organId);
        return Backend.map("currentRank", Backend.map("organName", call.store.organName(user),
                "totalPoint", mine, "totalRank", rank(mine, totals)), "ranks", call.page(ranks));
    }

    /** The user's point records, newest first, with the user's totals and ranks. */
    private static Object queryPointRecordPage(Backend.Call call) {
        Store.User user = call.user();
        List<Store.PointRecord> records = new ArrayList<>();
        for (Store.PointRecord p : call.store.points) {
            if (p.userId == user.id) {
                records.add(p);
            }
        }
        records.sort(Comparator.comparing((Store.PointRecord p) -> p.gainTime).thenComparingInt(p -> p.id).reversed());
        return Backend.map("currentRank", currentRank(call.store, user), "pointRecords", call.page(records));
    }

    /** The user's total points: the sum of their point records, 0 without any. */
    public static int totalPoint(Store store, int userId) {
        int total = 0;
        for (Store.PointRecord p : store.points) {
            if (p.userId == userId) {
                total += p.point;
            }
        }
        return total;
    }

    /**
     * The rank of a total among the totals it is compared with (its own included): 1 + the number
     * of greater totals. Equal totals share a rank, and the next lower total counts everyone above
     * it: totals 30, 20, 20, 10 rank 1, 2, 2, 4.
     */
    public static int rank(int total, Collection<Integer> totals) {
        int rank = 1;
        for (int t : totals) {
            if (t > total) {
                rank++;
            }
        }
        return rank;
    }

    /** The user's rank among all users by total points. */
    public static int totalRank(Store store, Store.User user) {
        return rank(totalPoint(store, user.id), totals(store, null));
    }

    /** The user's rank among the users of their organisation. */
    public static int organRank(Store store, Store.User user) {
        return rank(totalPoint(store, user.id), totals(store, user.organId));
    }

    /** The totals of the users of the organisation (null: of all users). */
    public static List<Integer> totals(Store store, Integer organId) {
        List<Integer> totals = new ArrayList<>();
        for (Store.User u : store.users) {
            if (organId == null || u.organId == organId) {
                totals.add(totalPoint(store, u.id));
            }
        }
        return totals;
    }

    /** The users of the organisation (null: all users), highest total first; equal totals keep their order. */
    private static List<Store.User> ordered(Store store, Integer organId) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : store.users) {
            if (organId == null || u.organId == organId) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingInt(u -> -totalPoint(store, u.id)));
        return users;
    }

    /** The organisation's total: the sum of its members' totals. */
    private static int organTotal(Store store, int organId) {
        int total = 0;
        for (int t : totals(store, organId)) {
            total += t;
        }
        return total;
    }
}
