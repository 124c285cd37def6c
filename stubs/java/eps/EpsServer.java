/*
 * EpsServer: a small working stand-in for the app's "eps" back end, which can't be had here.
 * Own code, written from the app's callers (business/DataInterfaceManager and the entity classes);
 * its workflow rules are the stand-in's own (see README). It listens on 127.0.0.1 only, keeps everything in
 * memory, seeds itself from /eps-seed.json on the classpath, stores what it is
 * sent and answers from what it holds. Answers are {"code":0,"msg":"...","data":...} like
 * response/BaseResponse, with data built from the app's own entity classes.
 */
package eps;

import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.BlastActorInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastLog;
import com.cn.tordavan.entity.BlastStatus;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.MessageInfo;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.entity.ProductApplyInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.entity.UpLoadFileResult;
import com.cn.tordavan.entity.UserInfo;
import com.cn.tordavan.entity.UserTypeInfo;
import com.cn.tordavan.entity.WorkfolwInfo;
import com.cn.tordavan.utils.MD5;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EpsServer {

    static final int OK = 0, FAIL = 1, BAD_TOKEN = 100005;

    /** One workflow state: who acts (RoleType codes), where approve goes, its name, the command. */
    static final class Step {
        final String code, name, cmd, next;
        final List<Integer> roles = new ArrayList<>();
        Step(String row) {
            String[] f = row.split("\\|", -1);
            code = f[0]; next = f[2]; name = f[3]; cmd = f[4];
            for (String r : f[1].split(",")) if (!r.isEmpty()) roles.add(Integer.valueOf(r));
        }
    }

    static final Map<String, Step> STEPS = new LinkedHashMap<>();
    static {
        String[] rows = {
            "10|1|11|待治安审核|审核通过", "11|2|12|待出库申请|出库申请", "12|3|13|待出库审核|同意出库",
            "13|5,4|14|待装车|装车", "14|8|15|待运输审核|同意运输", "15|5|16|待卸货申请|卸货申请",
            "16|6|17|待卸货确认|同意卸货", "17|6|18|待爆品清点|爆品清点", "18|9|19|待现场接收确认|爆品接收确认",
            "19|10|20|待负责人接收确认|爆品接收确认", "20|7|21|待领用申请|申请领用", "21|6|22|待领用确认|确认领用",
            "22|7|23|待安装确认|安装确认", "23|9|24|待爆破过程确认|爆破过程确认", "24|2|25|待确认引爆|确认引爆",
            "25|7|26|待爆破|已爆破", "26|9|90|待爆破结束确认|爆破结束确认", "27|6|91|待销毁|确认销毁",
            "91|1|90|待销毁审批|销毁审批通过", "28|5|29|待退库|确认退库", "29|3|30|待退库审核|退库审核通过",
            "30|4|92|待退库验收|退库验收", "92|3|90|待入库审核|入库审核通过", "90|1|100|待结束审核|爆破结束审核通过",
            "100||-|已归档|", "1001||-|已驳回|"};
        for (String r : rows) { Step s = new Step(r); STEPS.put(s.code, s); }
    }

    /** Seed and stored records that have no entity class of their own. */
    static final class Dept { String id, name, kind; }          // kind: zadd, ck, pcs, company
    static final class User {
        String id, loginId, password, realName, gender, idCard, address, tmpAddress, addressCardNo,
                mobile, leader, deptId;
        int type;
    }
    static final class SeedMsg { String loginId, title, content, createOn; int type, isRead; }
    static final class Seed {
        List<Dept> depts = new ArrayList<>(); List<User> users = new ArrayList<>();
        List<ProductDataInfo> products = new ArrayList<>(); List<NoticeInfo> notices = new ArrayList<>();
        List<SeedMsg> messages = new ArrayList<>();
    }
    static final class Msg { final String userId; final MessageInfo info; Msg(String u, MessageInfo i) { userId = u; info = i; } }
    static final class Upload { String contentType; byte[] bytes; }
    static final class Blast {
        BlastsInfo info = new BlastsInfo();
        List<ProductApplyInfo> apply = new ArrayList<>(), check = new ArrayList<>(), linyon = new ArrayList<>(), surplus = new ArrayList<>();
        Map<String, List<BlastActorInfo>> actors = new LinkedHashMap<>();   // state -> people its step added
        List<String> attachments = new ArrayList<>();            // file ids
        List<String> history = new ArrayList<>();               // states it came through, oldest first
        List<BlastLog> logs = new ArrayList<>();                 // newest first
    }
    /** A failed call: its message goes back with a non-zero code. */
    static final class Fail extends RuntimeException { final int code; Fail(int c, String m) { super(m); code = c; } }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson envelopeGson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private HttpServer http;

    private final Map<String, Dept> depts = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, ProductDataInfo> products = new LinkedHashMap<>();
    private final List<NoticeInfo> notices = new ArrayList<>();   // newest first
    private final List<Msg> messages = new ArrayList<>();         // newest first
    private final Map<String, Upload> files = new HashMap<>();
    private final List<Blast> blasts = new ArrayList<>();         // newest first
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final Map<String, Integer> counters = new HashMap<>();   // id prefix -> last number

    // ---------------------------------------------------------------- life cycle

    public static EpsServer start(int port) throws IOException {
        EpsServer s = new EpsServer();
        s.reset();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/eps/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/eps/"; }

    /** Drops everything (blasts, files, tokens, messages) and reloads the seed. */
    public synchronized void reset() {
        Seed seed;
        try (Reader r = openSeed()) {
            seed = gson.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("eps seed not readable", e);
        }
        depts.clear(); users.clear(); products.clear(); notices.clear(); messages.clear();
        files.clear(); blasts.clear(); tokens.clear(); counters.clear();
        for (Dept d : seed.depts) depts.put(d.id, d);
        for (User u : seed.users) users.put(u.id, u);
        for (ProductDataInfo p : seed.products) products.put(p.getId(), p);
        notices.addAll(seed.notices);
        Collections.sort(notices, (a, b) -> b.getCreateOn().compareTo(a.getCreateOn()));
        List<SeedMsg> ms = new ArrayList<>(seed.messages);
        Collections.sort(ms, (a, b) -> a.createOn.compareTo(b.createOn));
        for (SeedMsg m : ms) {
            User u = userByLogin(m.loginId);
            if (u != null) addMessage(u.id, m.type, m.title, m.content, m.createOn, m.isRead);
        }
    }

    private static Reader openSeed() throws IOException {
        InputStream in = EpsServer.class.getResourceAsStream("/eps-seed.json");
        if (in == null) throw new IOException("eps-seed.json not found");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("eps.port", 8088);
        EpsServer s = start(port);
        System.out.println("eps stand-in listening at " + s.baseUrl());
        System.out.println("seeded logins (loginId / password / role):");
        for (User u : s.users.values()) {
            String role = RoleType.checkRoleType(u.type) ? RoleType.getTypeName(u.type) : "无权限角色";
            System.out.println("  " + u.loginId + " / " + u.password + " / " + u.type + " " + role);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/eps/".length());
            if (path.startsWith("file/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(5));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            JsonObject out = new JsonObject();
            try {
                Object data;
                synchronized (this) { data = dispatch(ex, path, body); }
                out.addProperty("code", OK);
                out.addProperty("msg", "操作成功");
                out.add("data", gson.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
                out.add("data", null);
            } catch (RuntimeException e) {                      // e.g. a JSON field of the wrong kind
                out.addProperty("code", FAIL);
                out.addProperty("msg", "请求数据格式错误");
                out.add("data", null);
            }
            send(ex, 200, "application/json;charset=UTF-8", envelopeGson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(HttpExchange ex, String path, byte[] body) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.equals("appv1login/login")) {
            Map<String, String> f = form(body);
            return login(f.get("loginId"), f.get("pwd"));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        User me = token == null ? null : users.get(tokens.get(token));
        if (me == null) throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
        if (path.equals("appv1Upload/blastFile")) return upload(ct, body);
        if (path.equals("appv1blast/addBlastApply")) return addBlastApply(me, json(body));
        if (path.equals("appv1blastTodo/appr")) return appr(me, json(body));
        Map<String, String> f = form(body);
        switch (path) {
            case "appv1login/logout": tokens.remove(token); return null;
            case "appv1annouce/list": return page(notices, num(f, "pageIndex", 1), num(f, "pageSize", 10));
            case "appv1blast/listBlasts": return page(findBlasts(null, f), num(f, "curPage", 1), num(f, "pageSize", 10));
            case "appv1event/listBlastsForActor": return page(findBlasts(me, f), num(f, "curPage", 1), num(f, "pageSize", 10));
            case "appv1blast/getBlastsForActorQuantity": return String.valueOf(findBlasts(me, f).size());
            case "appv1popup/getBlastStatusList": return statusList();
            case "appv1popup/getDeptsForZadd": return deptsOfKind("zadd");
            case "appv1popup/getDeptsForCk": return deptsOfKind("ck");
            case "appv1popup/getDeptsForPcs": return deptsOfKind("pcs");
            case "appv1popup/getDeptsForTip": return deptsForTip(blast(f.get("id")));
            case "appv1popup/userType": return userTypes();
            case "appv1popup/getUsers": return usersOf(f.get("deptId"), f.get("userType"));
            case "appv1product/listProducts": return productList();
            case "appv1event/blastDetail": return detail(me, blast(f.get("rmId")), host(ex));
            case "appv1workflow/blastLog": return page(blast(f.get("rmId")).logs, num(f, "curPage", 1), num(f, "pageSize", 10));
            case "appv1msg/list": return page(messagesOf(me), num(f, "pageIndex", num(f, "pageNo", 1)), num(f, "pageSize", 10));
            case "appv1msg/updateIsRead": return markRead(me, f.get("id"));
            default: throw new Fail(FAIL, "接口不存在：" + path);
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        Upload u;
        synchronized (this) { u = files.get(id); }
        if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, u.contentType, u.bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Host and port the caller used (so an emulator's 10.0.2.2 works), else 127.0.0.1. */
    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null && !h.isEmpty() ? h : "127.0.0.1:" + getPort();
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new Fail(FAIL, "请求参数格式错误");
            }
        }
        return m;
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(FAIL, "请求数据格式错误");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(Map<String, String> f, String k, int dflt) {
        try { return Integer.parseInt(f.get(k).trim()); } catch (RuntimeException e) { return dflt; }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- users, lists

    private User userByLogin(String loginId) {
        for (User u : users.values()) if (u.loginId.equals(loginId)) return u;
        return null;
    }

    private LoginInfo login(String loginId, String pwd) {
        User u = loginId == null ? null : userByLogin(loginId.trim());
        if (u == null || pwd == null || !MD5.md5(u.password).equalsIgnoreCase(pwd.trim())) throw new Fail(FAIL, "用户名或密码错误");
        LoginInfo li = gson.fromJson(gson.toJsonTree(u), LoginInfo.class);   // same field names; password is not one
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        li.setToken(token);
        li.setDeptIdName(depts.containsKey(u.deptId) ? depts.get(u.deptId).name : "");
        return li;
    }

    private List<BlastStatus> statusList() {
        List<BlastStatus> l = new ArrayList<>();
        for (Step s : STEPS.values()) { BlastStatus b = new BlastStatus(); b.setText(s.name); b.setValue(s.code); l.add(b); }
        return l;
    }

    private BaseDataInfo deptInfo(Dept d) { BaseDataInfo b = new BaseDataInfo(); b.setId(d.id); b.setName(d.name); return b; }

    private List<BaseDataInfo> deptsOfKind(String kind) {
        List<BaseDataInfo> l = new ArrayList<>();
        for (Dept d : depts.values()) if (d.kind.equals(kind)) l.add(deptInfo(d));
        return l;
    }

    private List<BaseDataInfo> deptsForTip(Blast b) {
        List<BaseDataInfo> l = new ArrayList<>();
        BlastsInfo i = b.info;
        for (String id : Arrays.asList(i.getDeptId(), i.getZaddDeptId(), i.getWhDeptId(), i.getBelongDeptId()))
            if (id != null && depts.containsKey(id)) l.add(deptInfo(depts.get(id)));
        return l;
    }

    private List<UserTypeInfo> userTypes() {
        List<UserTypeInfo> l = new ArrayList<>();
        for (int t = RoleType.ZADD; t <= RoleType.FRLD; t++) {
            UserTypeInfo u = new UserTypeInfo();
            u.setText(RoleType.getTypeName(t)); u.setValue(String.valueOf(t)); u.setUType(t);
            l.add(u);
        }
        return l;
    }

    private List<UserInfo> usersOf(String deptId, String userType) {
        List<UserInfo> l = new ArrayList<>();
        for (User u : users.values()) {
            if (u.deptId.equals(deptId) && String.valueOf(u.type).equals(userType == null ? "" : userType.trim())) {
                UserInfo i = new UserInfo(); i.setId(u.id); i.setRealName(u.realName); l.add(i);
            }
        }
        return l;
    }

    private List<ProductDataInfo> productList() { return new ArrayList<>(products.values()); }

    // ---------------------------------------------------------------- messages

    private String nextId(String prefix) {
        Integer n = counters.containsKey(prefix) ? counters.get(prefix) + 1 : 1;
        counters.put(prefix, n);
        return prefix + n;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private void addMessage(String userId, int type, String title, String content, String createOn, int isRead) {
        MessageInfo m = new MessageInfo();
        m.setId(nextId("m")); m.setType(type); m.setTitle(title); m.setContent(content);
        m.setCreateOn(createOn); m.setIsRead(isRead);
        messages.add(0, new Msg(userId, m));
    }

    private List<MessageInfo> messagesOf(User me) {
        List<MessageInfo> l = new ArrayList<>();
        for (Msg m : messages) if (m.userId.equals(me.id)) l.add(m.info);
        return l;
    }

    private Object markRead(User me, String id) {
        for (Msg m : messages) {
            if (m.userId.equals(me.id) && m.info.getId().equals(id)) { m.info.setIsRead(1); return null; }
        }
        throw new Fail(FAIL, "消息不存在");
    }

    /** Tells every user whose role acts at the blast's (new) state that it waits for them. */
    private void notifyActors(Blast b) {
        Step s = STEPS.get(b.info.getRmState());
        for (User u : users.values()) {
            if (s.roles.contains(u.type)) {
                addMessage(u.id, 1, "爆破单待处理：" + b.info.getEpsName(),
                        "爆破单【" + b.info.getEpsName() + "】（" + b.info.getEpsCode() + "）当前状态：" + s.name + "，请及时处理。", now(), 0);
            }
        }
    }

    // ---------------------------------------------------------------- files

    private List<UpLoadFileResult> upload(String ct, byte[] body) {
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw new Fail(FAIL, "请以multipart/form-data上传文件");
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;                      // past the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, sep, start);
            if (hdrEnd > 0 && hdrEnd < next) {
                String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                if (headers.contains("name=\"myfile\"")) {
                    Upload u = new Upload();
                    u.bytes = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));   // minus CRLF before boundary
                    u.contentType = "application/octet-stream";
                    for (String h : headers.split("\r\n")) {
                        if (h.toLowerCase().startsWith("content-type:")) u.contentType = h.substring(13).trim();
                    }
                    String id = nextId("f");
                    files.put(id, u);
                    UpLoadFileResult r = new UpLoadFileResult();
                    r.setId(id);
                    return Collections.singletonList(r);
                }
            }
            pos = next;
        }
        throw new Fail(FAIL, "未收到上传文件");
    }

    private static String fileUrl(String host, String id) { return "http://" + host + "/eps/file/" + id; }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- blasts

    private Blast blast(String id) {
        for (Blast b : blasts) if (b.info.getId().equals(id)) return b;
        throw new Fail(FAIL, "爆破单不存在");
    }

    private static boolean acts(User u, String state) {
        Step s = STEPS.get(state);
        return s != null && s.roles.contains(u.type);
    }

    /** Every blast (forActor null) or those waiting for forActor's role; keyword and rmState filter. */
    private List<BlastsInfo> findBlasts(User forActor, Map<String, String> f) {
        String kw = f.get("keyword") == null ? "" : f.get("keyword").trim();
        String st = f.get("rmState") == null ? "" : f.get("rmState").trim();
        List<BlastsInfo> l = new ArrayList<>();
        for (Blast b : blasts) {
            BlastsInfo i = b.info;
            if (forActor != null && !acts(forActor, i.getRmState())) continue;
            if (!st.isEmpty() && !st.equals(i.getRmState())) continue;
            if (!kw.isEmpty() && !(i.getEpsName().contains(kw) || i.getEpsCode().contains(kw) || i.getAddress().contains(kw))) continue;
            l.add(i);
        }
        return l;
    }

    /** Product list items {id, quantity} of a request, checked against the product table. */
    private List<ProductApplyInfo> products(JsonObject o, String key) {
        List<ProductApplyInfo> l = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return l;
        for (JsonElement it : e.getAsJsonArray()) {
            JsonObject p = it.getAsJsonObject();
            ProductDataInfo prod = products.get(str(p, "id"));
            if (prod == null) throw new Fail(FAIL, "产品不存在：" + str(p, "id"));
            double q = p.has("quantity") ? p.get("quantity").getAsDouble() : 0;
            if (q <= 0) throw new Fail(FAIL, "产品数量必须大于0：" + prod.getName());
            ProductApplyInfo pa = new ProductApplyInfo();
            pa.setProductId(prod.getId()); pa.setName(prod.getName()); pa.setUnit(prod.getUnit()); pa.setQuantity(q);
            l.add(pa);
        }
        return l;
    }

    private String addBlastApply(User me, JsonObject o) {
        if (me.type != RoleType.BPJS) throw new Fail(FAIL, "只有爆品技术负责人可以提交申请");
        String[][] required = {{"epsName", "请输入项目名称"}, {"address", "请输入爆破地址"}, {"epsTime", "请选择爆破时间"},
                {"zaddDeptId", "请选择治安大队"}, {"whDeptId", "请选择仓库"}};
        for (String[] r : required) if (str(o, r[0]).isEmpty()) throw new Fail(FAIL, r[1]);
        Dept zadd = depts.get(str(o, "zaddDeptId")), wh = depts.get(str(o, "whDeptId"));
        if (zadd == null || !zadd.kind.equals("zadd")) throw new Fail(FAIL, "治安大队不存在");
        if (wh == null || !wh.kind.equals("ck")) throw new Fail(FAIL, "仓库不存在");
        List<ProductApplyInfo> apply = products(o, "productApplyList");
        if (apply.isEmpty()) throw new Fail(FAIL, "请添加申请的爆品");
        List<String> fileIds = new ArrayList<>();
        JsonElement att = o.get("attachmentList");
        if (att != null && att.isJsonArray()) {
            for (JsonElement a : att.getAsJsonArray()) {
                String id = str(a.getAsJsonObject(), "id");
                if (!files.containsKey(id)) throw new Fail(FAIL, "附件不存在：" + id);
                fileIds.add(id);
            }
        }
        Blast b = new Blast();
        BlastsInfo i = b.info;
        String id = nextId("b");
        i.setId(id);
        i.setEpsCode("EPS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", counters.get("b")));
        i.setEpsName(str(o, "epsName")); i.setAddress(str(o, "address")); i.setEpsTime(str(o, "epsTime"));
        i.setApplyLeader(str(o, "applyLeader").isEmpty() ? me.leader : str(o, "applyLeader"));
        i.setZaddDeptId(zadd.id); i.setZaddDeptName(zadd.name); i.setWhDeptId(wh.id);
        i.setApplyRealName(me.realName);
        i.setDeptId(me.deptId); i.setApplyDeptName(depts.containsKey(me.deptId) ? depts.get(me.deptId).name : "");
        setState(b, "10");
        b.apply = apply;
        b.attachments.addAll(fileIds);
        blasts.add(0, b);
        notifyActors(b);
        return id;
    }

    private static void setState(Blast b, String state) {
        b.info.setRmState(state);
        b.info.setRmStateName(STEPS.get(state).name);
    }

    private static String nextCmd(String state) { return "next-" + state; }

    private static String backCmd(String state) { return "back-" + state; }

    private BlastDetailInfo detail(User me, Blast b, String host) {
        BlastDetailInfo d = new BlastDetailInfo();
        d.setBlastInfo(b.info);
        WorkfolwInfo w = new WorkfolwInfo();
        String st = b.info.getRmState();
        w.setRmId(b.info.getId()); w.setRmState(st);
        boolean acts = acts(me, st);
        w.setNextOperatId(acts ? nextCmd(st) : "");
        w.setBackOperatId(acts ? backCmd(st) : "");
        d.setWorkfolwInfo(w);
        List<BlastActorInfo> people = new ArrayList<>();
        for (List<BlastActorInfo> l : b.actors.values()) people.addAll(l);
        d.setActorList(people);
        List<BlastDetailInfo.AttachmentInfo> atts = new ArrayList<>();
        for (String f : b.attachments) {
            BlastDetailInfo.AttachmentInfo ai = d.new AttachmentInfo();
            ai.setServletUrl(fileUrl(host, f));
            atts.add(ai);
        }
        d.setAttachmentList(atts);
        d.setProductApplyList(b.apply); d.setProductCheckList(b.check);
        d.setProductLinyonList(b.linyon); d.setProductSurplusList(b.surplus);
        return d;
    }

    private List<BlastActorInfo> actors(JsonObject o) {
        List<BlastActorInfo> l = new ArrayList<>();
        JsonElement e = o.get("actorList");
        if (e == null || !e.isJsonArray()) return l;
        for (JsonElement it : e.getAsJsonArray()) {
            JsonObject a = it.getAsJsonObject();
            BlastActorInfo ba = new BlastActorInfo();
            String uid = str(a, "userId");
            if (!uid.isEmpty()) {
                User u = users.get(uid);
                if (u == null) throw new Fail(FAIL, "参与人员不存在：" + uid);
                ba.setRealName(u.realName); ba.setMobile(u.mobile);
                ba.setActorWorkType(str(a, "actorWorkType").isEmpty() ? RoleType.getTypeName(u.type) : str(a, "actorWorkType"));
            } else {
                if (str(a, "realName").isEmpty()) throw new Fail(FAIL, "请输入参与人员姓名");
                ba.setRealName(str(a, "realName")); ba.setMobile(str(a, "mobile")); ba.setActorWorkType(str(a, "actorWorkType"));
            }
            l.add(ba);
        }
        return l;
    }

    private String appr(User me, JsonObject o) {
        Blast b = blast(str(o, "rmId"));
        String st = b.info.getRmState();
        if (!st.equals(str(o, "rmState"))) throw new Fail(FAIL, "爆破单状态已变更，请刷新后重试");
        if (!acts(me, st)) throw new Fail(FAIL, "您无权处理该爆破单");
        String op = str(o, "operatId");
        boolean approve = op.equals(nextCmd(st));
        if (!approve && !op.equals(backCmd(st))) throw new Fail(FAIL, "操作指令无效");
        String opinion = str(o, "opinion");
        String to;
        String cmd;
        if (approve) {
            cmd = STEPS.get(st).cmd;
            to = STEPS.get(st).next;
            // check and convert everything first, then store
            List<ProductApplyInfo> check = products(o, "productCheckList"), linyon = products(o, "productLinyonList"),
                    surplus = products(o, "productSurplusList");
            List<BlastActorInfo> actors = actors(o);
            int hasSurplus = o.has("hasSurplus") ? o.get("hasSurplus").getAsInt() : 0;
            int handSurplus = o.has("handSurplus") ? o.get("handSurplus").getAsInt() : 0;
            Dept pcs = null;
            switch (st) {
                case "10":
                    pcs = depts.get(str(o, "belongDeptId"));
                    if (pcs == null || !pcs.kind.equals("pcs")) throw new Fail(FAIL, "请选择派出所");
                    break;
                case "11": if (check.isEmpty()) throw new Fail(FAIL, "请添加出库的爆品"); break;
                case "20": if (linyon.isEmpty()) throw new Fail(FAIL, "请添加领用的爆品"); break;
                case "22":
                    if (hasSurplus == 1 && surplus.isEmpty()) throw new Fail(FAIL, "请添加剩余的爆品");
                    if (hasSurplus != 1 && hasSurplus != 2) throw new Fail(FAIL, "请选择是否有剩余爆品");
                    break;
                case "26":
                    if (b.info.getHasSurplus() == 1) {
                        if (handSurplus != 1 && handSurplus != 2) throw new Fail(FAIL, "请选择剩余爆品的处理方式");
                        to = handSurplus == 1 ? "27" : "28";
                        cmd = handSurplus == 1 ? "剩余爆品销毁" : "剩余爆品退库";
                    }
                    break;
                default:
            }
            if (pcs != null) b.info.setBelongDeptId(pcs.id);
            if (st.equals("11")) b.check = check;
            if (st.equals("20")) b.linyon = linyon;
            if (st.equals("22")) { b.info.setHasSurplus(hasSurplus); b.surplus = hasSurplus == 1 ? surplus : new ArrayList<ProductApplyInfo>(); }
            if (st.equals("26") && b.info.getHasSurplus() == 1) b.info.setHandSurplus(handSurplus);
            b.actors.put(st, actors);
            b.history.add(st);
        } else {
            cmd = "驳回";
            to = b.history.isEmpty() ? "1001" : b.history.remove(b.history.size() - 1);
        }
        String fromName = STEPS.get(st).name;
        setState(b, to);
        BlastLog log = new BlastLog();
        log.setCreateOn(now());
        log.setCurrentNodeName(fromName); log.setOperatPersonName(me.realName);
        log.setOperatCmdName(cmd); log.setOperatOpinion(opinion);
        log.setCurrentStateName(b.info.getRmStateName()); log.setAfterStateName(b.info.getRmStateName());
        b.logs.add(0, log);
        notifyActors(b);
        return b.info.getId();
    }
}
