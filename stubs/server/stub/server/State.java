// Stand-in for the FunLife backend: what the server keeps while it runs (users, tokens, codes, money, gold, events).
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** In-memory state; every handler runs holding the State class lock. Money is kept in fen. Tests read CODES (the "sent" SMS codes). */
public final class State {
    public static final Map<String, User> USERS = new LinkedHashMap<>();
    static final Map<String, User> TOKENS = new HashMap<>();
    public static final Map<String, String> CODES = new HashMap<>();
    static final List<JsonObject> EVENTS = new ArrayList<>();
    /** orderNo → the user who found it. */
    static final Map<String, User> CLAIMED = new LinkedHashMap<>();
    static final Map<Integer, Integer> STOCK = new HashMap<>();
    static int nextId = 1;

    public static final class User {
        final String mobile;
        int vipLevel = 1;
        long balance, cash, cashRewarded;
        int gold, goldTotal;
        String accountNo, realName, pushAlias;
        public LocalDate lastSign;
        int signDay;
        final Set<String> doubled = new HashSet<>(), packets = new HashSet<>(), popups = new HashSet<>(), tasks = new HashSet<>(), grabbed = new HashSet<>();
        final List<JsonObject> goldLog = new ArrayList<>(), convertLog = new ArrayList<>(), earnings = new ArrayList<>(), withdrawals = new ArrayList<>();
        final List<String> history = new ArrayList<>();
        final Map<String, String> grabTokens = new HashMap<>();
        final Map<Integer, Integer> upRate = new HashMap<>();

        User(String mobile) { this.mobile = mobile; }

        /** Adds (or takes) gold and writes the day's gold detail. */
        void gold(int amount, String title, int type) {
            gold += amount;
            if (amount > 0) goldTotal += amount;
            goldLog.add(0, StubServer.obj("createTime", StubServer.now(), "title", title, "type", type, "goldBean", amount));
        }

        int todayGold() {
            long start = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            int sum = 0;
            for (JsonObject o : goldLog) if (o.get("createTime").getAsLong() >= start && o.get("goldBean").getAsInt() > 0) sum += o.get("goldBean").getAsInt();
            return sum;
        }
    }

    static User byToken(String token) { return token == null ? null : TOKENS.get(token); }

    /** The user of a phone number (made on first login) with a new token. */
    static String login(String mobile) {
        User u = USERS.computeIfAbsent(mobile, User::new);
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, u);
        return token;
    }

    static int id() { return nextId++; }
}
