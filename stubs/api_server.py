#!/usr/bin/env python3
"""Local stand-in for the app's API server (the endpoints of com.ql.recovery.http.request.BaseService).

Written from the app's own callers; Python 3 standard library only; all state in memory.
Every answer is the app's Response<T> wrapper {"code", "message", "data"} with code 200 for success.
Other codes: 20100 not signed in (the app stays silent), 20101 text refused, 20102 bad request,
20108 free chat uses spent (the app opens its membership panel).
Billing is a plain stand-in: orders stay unpaid; only the test endpoint POST /__test__/pay?order_no=
marks one paid and makes its user a member. Uploads (PUT /__oss__/<dir>...) are kept in memory.
Stub-only endpoints: POST /__test__/reset, POST /__test__/pay?order_no=, GET /__test__/state,
POST /__test__/offline (every other call then gets its connection closed unanswered, as from a server
that can't be reached, until the next reset).

    python3 stubs/api_server.py --port 8765      (listens on 127.0.0.1)
"""
import argparse
import hashlib
import json
import struct
import threading
import time
import uuid
import zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

OK, NO_AUTH, REFUSED, BAD, QUOTA = 200, 20100, 20101, 20102, 20108
FREE_CHATS = 3
MODE_KEY = {0: "love", 1: "job"}

# Catalogue: mode -> category -> (name, description, scene)
CATALOGUE = {
    0: {
        "热门": [("暖心男友", "温柔体贴，总能接住你的情绪", "日常聊天"),
               ("高冷学霸", "话不多，但句句说到点子上", "日常聊天"),
               ("幽默达人", "三句话让你笑出声", "约会邀约"),
               ("元气少女", "活泼开朗，满满正能量", "日常聊天")],
        "甜蜜": [("浪漫诗人", "把日常说成情话", "节日祝福"),
               ("贴心闺蜜", "懂你的小心思", "日常聊天"),
               ("傲娇猫系", "嘴上嫌弃，心里在意", "道歉和好")],
        "和好": [("认错小能手", "真诚道歉，不找借口", "道歉和好"),
               ("冷静沟通者", "先听你说，再讲道理", "道歉和好")],
    },
    1: {
        "职场": [("得体同事", "礼貌周到，分寸刚好", "工作汇报"),
               ("靠谱下属", "有问题先给方案", "工作汇报"),
               ("干练主管", "简洁明确，重点清晰", "会议邀约"),
               ("高情商HR", "会说话也会倾听", "拒绝请求")],
        "沟通": [("委婉拒绝者", "拒绝但不伤和气", "拒绝请求"),
               ("请假达人", "理由充分，交接清楚", "请假沟通"),
               ("汇报专家", "结论先行，数据说话", "工作汇报")],
    },
}
LABELS = {0: ["温柔", "幽默", "体贴", "浪漫", "傲娇", "直率"],
          1: ["专业", "礼貌", "高效", "委婉", "自信", "务实"]}
SCENES = {0: ["日常聊天", "约会邀约", "节日祝福", "道歉和好"],
          1: ["工作汇报", "请假沟通", "会议邀约", "拒绝请求"]}
RELATIONS = {"STRANGER": "陌生人", "FRIEND": "朋友", "SECRET_LOVE": "暗恋对象", "AMBITIOUS": "暧昧对象",
             "LOVE": "恋人", "QUARREL": "冷战中的恋人", "ASSISTANCE": "合作同事", "TEAMMATE": "队友",
             "SUPERIOR": "职场盟友", "LEADER": "上级", "SUBORDINATE": "下属"}
CHANNELS = [(3, "华为"), (4, "VIVO"), (5, "OPPO"), (6, "应用宝"), (7, "小米"), (12, "测试"), (15, "荣耀")]
# id, code, name, price, origin_price, period_type, can_try, try_price, try_days, is_hot, channels (None = all)
PRODUCTS = [(1, "week", "周卡会员", "12.00", "18.00", 1, True, "1.00", 3, False, None),
            (2, "month", "月卡会员", "28.00", "38.00", 2, False, "0.00", 0, True, None),
            (3, "year", "年卡会员", "168.00", "298.00", 4, False, "0.00", 0, False, None),
            (4, "forever", "永久会员", "298.00", "598.00", 5, False, "0.00", 0, False, [6, 12])]
PERIOD_DAYS = {1: 7, 8: 7, 2: 30, 9: 30, 3: 90, 10: 90, 4: 365, 11: 365, 5: 36500}

def now_iso():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")

def now_ms():
    return int(time.time() * 1000)

def png(seed):
    """An 8x8 PNG in a colour taken from seed (stand-in avatars and covers)."""
    rgb = hashlib.md5(seed.encode()).digest()[:3]
    raw = b"".join(b"\x00" + rgb * 8 for _ in range(8))

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 8, 8, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message

class State:
    def __init__(self):
        self.lock = threading.RLock()
        self.reset()

    def reset(self):
        self.users, self.tokens, self.logins = {}, {}, {}   # uid -> user, token -> uid, login key -> uid
        self.exts, self.orders, self.feedback, self.wishes = {}, {}, [], []
        self.oss_dirs, self.files = set(), {}
        self.next_uid, self.next_set = 1, 1000
        self.offline = False
        self.labels, self.sets, self.titles = [], {}, {0: [], 1: []}
        for mode, names in LABELS.items():
            for i, name in enumerate(names):
                self.labels.append({"id": len(self.labels) + 1, "created_at": now_iso(), "name": name,
                                    "created_uid": 0, "sort": i, "mode": mode, "description": name + "的语气"})
        sid = 1
        for mode, cats in CATALOGUE.items():
            mode_labels = [l["id"] for l in self.labels if l["mode"] == mode]
            for cat, entries in cats.items():
                self.titles[mode].append(cat)
                for i, (name, desc, scene) in enumerate(entries):
                    self.sets[sid] = {"created_at": now_iso(), "id": sid, "name": name, "img": "/__img__/set_%d.png" % sid,
                                      "description": desc, "tags": [mode_labels[sid % 6], mode_labels[(sid + 2) % 6]],
                                      "mode": mode, "scene_name": scene, "used": 10 + sid * 3, "sort": i,
                                      "created_uid": 0, "updated_at": None, "category": cat}
                    sid += 1

    def default_ids(self, mode):
        return [s["id"] for s in self.sets.values() if s["mode"] == mode and s["created_uid"] == 0][:9]

    def is_member(self, user):
        return user["vip_until"] > now_ms()

S = State()

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def base(self):
        return "http://" + (self.headers.get("Host") or "localhost")

    def url(self, img):
        return self.base() + img if img and img.startswith("/") else img

    def send(self, status, payload, ctype="application/json; charset=utf-8"):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def user(self, required=True):
        token = (self.headers.get("Authorization") or "").strip().split(" ")[-1]
        uid = S.tokens.get(token)
        if uid is None and required:
            raise ApiError(NO_AUTH, "请先登录")
        return S.users.get(uid)

    def handle_any(self, method):
        parts = urlsplit(self.path)
        path, q = parts.path.strip("/"), {k: v[-1] for k, v in parse_qs(parts.query).items()}
        n = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(n) if n else b""
        with S.lock:
            if S.offline and not path.startswith("__test__/"):
                self.close_connection = True
                return
            if path.startswith("__oss__/"):
                return self.oss(method, path[len("__oss__/"):], raw)
            if path.startswith("__img__/") and method == "GET":
                return self.send(200, png(path), "image/png")
            fn = ROUTES.get((method, path))
            if fn is None:
                return self.send(404, {"code": 404, "message": "not found", "data": None})
            try:
                body = json.loads(raw.decode() or "null") if raw else {}
                data = fn(self, q, body or {})
                self.send(200, {"code": OK, "message": "success", "data": data})
            except ApiError as e:
                self.send(200, {"code": e.code, "message": e.message, "data": None})
            except (ValueError, KeyError, TypeError) as e:
                self.send(200, {"code": BAD, "message": "参数错误: %s" % e, "data": None})
            except Exception as e:
                self.send(500, {"code": 500, "message": str(e), "data": None})

    def oss(self, method, key, raw):
        if method == "PUT":
            if not any(key.startswith(d) for d in S.oss_dirs):
                return self.send(403, {"code": 403, "message": "upload not allowed", "data": None})
            S.files[key] = raw
            return self.send(200, {"code": OK, "message": "success", "data": key})
        if method == "GET" and key in S.files:
            return self.send(200, S.files[key], "application/octet-stream")
        return self.send(404, {"code": 404, "message": "not found", "data": None})

    def do_GET(self):
        self.handle_any("GET")
    do_POST, do_PUT, do_DELETE = (lambda self, m=m: self.handle_any(m) for m in ("POST", "PUT", "DELETE"))

ROUTES = {}

def route(method, path):
    def wrap(fn):
        ROUTES[(method, path)] = fn
        return fn
    return wrap

# ---- accounts -------------------------------------------------------------------------------

def login(h, key, body):
    uid = S.logins.get(key)
    if uid is None:
        uid, S.next_uid = S.next_uid, S.next_uid + 1
        S.logins[key] = uid
        S.users[uid] = {"id": uid, "state": 1, "avatar": "/__img__/user_%d.png" % uid, "nickname": "用户%04d" % uid,
                        "vip_until": 0, "usage": 0, "device": body.get("device_id"), "os": body.get("os")}
    token = uuid.uuid4().hex
    S.tokens[token] = uid
    return {"access_token": token, "type": "Bearer"}

@route("POST", "auth/login/guest")
def login_guest(h, q, b):
    if not b.get("device_id"):
        raise ApiError(BAD, "缺少设备标识")
    return login(h, "guest:" + b["device_id"], b)

@route("POST", "auth/login/wechat")
def login_wechat(h, q, b):
    if not b.get("code"):
        raise ApiError(BAD, "缺少微信授权码")
    return login(h, "wechat:" + b["code"], b)

def user_json(h, u):
    member = S.is_member(u)
    return {"id": u["id"], "state": u["state"], "avatar": h.url(u["avatar"]), "nickname": u["nickname"],
            "is_vip": member, "vip_expires_date": datetime.fromtimestamp(u["vip_until"] / 1000, timezone.utc)
            .strftime("%Y-%m-%d %H:%M:%S") if member else None}

@route("GET", "user")
def get_user(h, q, b):
    return user_json(h, h.user())

@route("DELETE", "user")
def delete_user(h, q, b):
    uid = h.user()["id"]
    del S.users[uid]
    S.exts.pop(uid, None)
    for table in (S.tokens, S.logins):
        for k in [k for k, v in table.items() if v == uid]:
            del table[k]
    for sid in [s["id"] for s in S.sets.values() if s["created_uid"] == uid]:
        del S.sets[sid]
    return True

@route("GET", "user/vip")
def get_vip(h, q, b):
    u = h.user()
    # no data for a non-member: the app reads a missing status as "not a member"
    return {"expires_date": u["vip_until"]} if S.is_member(u) else None

# ---- profile (func/useSupp) ----------------------------------------------------------------

def ext_of(u):
    ext = S.exts.get(u["id"])
    if ext is not None:
        ext["usage_times"] = u["usage"]
    return ext

def check_ids(u, ids):
    for i in ids:
        s = S.sets.get(i)
        if s is None or s["created_uid"] not in (0, u["id"]):
            raise ApiError(BAD, "人设不存在: %s" % i)
    return list(dict.fromkeys(ids))

def apply_ext(u, b):
    ext = S.exts.get(u["id"])
    if ext is None:
        ext = S.exts[u["id"]] = {"birthday": "", "created_at": now_iso(), "gender": True, "id": u["id"], "img": "",
                                 "mode": 0, "set_ids": S.default_ids(0) + S.default_ids(1), "uid": u["id"],
                                 "usage_times": u["usage"]}
    for key in ("birthday", "gender", "mode", "img"):
        if b.get(key) is not None:
            ext[key] = b[key]
    if b.get("set_ids") is not None:
        ext["set_ids"] = check_ids(u, b["set_ids"])
    return True

@route("POST", "func/useSupp")
def create_ext(h, q, b):
    u = h.user()
    if u["id"] in S.exts:
        raise ApiError(BAD, "资料已存在")
    return apply_ext(u, b)

@route("PUT", "func/useSupp")
def update_ext(h, q, b):
    return apply_ext(h.user(), b)

@route("GET", "func/useSupp")
def get_ext(h, q, b):
    return ext_of(h.user())

@route("DELETE", "func/useSupp")
def delete_ext(h, q, b):
    return S.exts.pop(h.user()["id"], None) is not None

@route("PUT", "func/useSupp/updateUsersSets")
def update_sets(h, q, b):
    u = h.user()
    ext = ext_of(u)
    if ext is None:
        raise ApiError(BAD, "请先完善资料")
    op, ids = int(b["operation"]), check_ids(u, b.get("set_ids") or [])
    if op == 1:
        ext["set_ids"] = ext["set_ids"] + [i for i in ids if i not in ext["set_ids"]]
    elif op == 2:
        ext["set_ids"] = [i for i in ext["set_ids"] if i not in ids]
    elif op == 3:   # the keyboard's whole list, in its new order
        ext["set_ids"] = ids
    else:
        raise ApiError(BAD, "未知操作")
    return ext

# ---- characters and labels -----------------------------------------------------------------

def set_json(h, s, u):
    liked = u is not None and S.exts.get(u["id"]) is not None and s["id"] in S.exts[u["id"]]["set_ids"]
    out = {k: v for k, v in s.items() if k != "category"}
    out.update(img=h.url(s["img"]), is_selected=liked)
    return out

def mode_of(q):
    return int(q.get("modeId") or 0)

@route("GET", "func/set/fundSets")
def fund_sets(h, q, b):
    u = h.user(False)
    title_sort, res = {}, {}
    for mode, key in MODE_KEY.items():
        title_sort[key] = S.titles[mode]
        res[key] = [{"title": t, "values": [set_json(h, s, u) for s in S.sets.values()
                                            if s.get("category") == t and s["mode"] == mode]} for t in S.titles[mode]]
    return {"title_sort": title_sort, "res_data": res}

@route("GET", "func/set/getDefaultSets")
def default_sets(h, q, b):
    u = h.user(False)
    return [set_json(h, S.sets[i], u) for i in S.default_ids(mode_of(q))]

@route("GET", "func/set/getusersSets")
def liked_sets(h, q, b):
    u = h.user()
    ext = S.exts.get(u["id"])
    ids = ext["set_ids"] if ext else []
    return [set_json(h, S.sets[i], u) for i in ids if i in S.sets and S.sets[i]["mode"] == mode_of(q)]

@route("GET", "func/set/getusersCreatedSets")
def created_sets(h, q, b):
    u = h.user()
    return [set_json(h, s, u) for s in S.sets.values() if s["created_uid"] == u["id"] and s["mode"] == mode_of(q)]

@route("POST", "func/set/list")
def list_sets(h, q, b):
    u = h.user(False)
    ids = b.get("ids")
    mode = int(b.get("mode") or 0)
    chosen = [S.sets[i] for i in ids if i in S.sets] if ids is not None else \
        [s for s in S.sets.values() if s["mode"] == mode and s["created_uid"] == 0]
    return [set_json(h, s, u) for s in chosen]

@route("POST", "func/set")
def create_set(h, q, b):
    u = h.user()
    name, scene = str(b.get("name") or "").strip(), str(b.get("scene_name") or "").strip()
    if not name or not scene:
        raise ApiError(BAD, "名称和场景不能为空")
    tags = [t for t in b.get("tags") or [] if any(l["id"] == t for l in S.labels)]
    sid, S.next_set = S.next_set, S.next_set + 1
    S.sets[sid] = {"created_at": now_iso(), "id": sid, "name": name, "img": b.get("img") or "/__img__/set_%d.png" % sid,
                   "description": "场景：%s；特质：%s" % (scene, "、".join(l["name"] for l in S.labels if l["id"] in tags)),
                   "tags": tags, "mode": int(b.get("mode") or 0), "scene_name": scene, "used": 0, "sort": 0,
                   "created_uid": u["id"], "updated_at": None}
    return sid

@route("DELETE", "func/set")
def delete_set(h, q, b):
    u = h.user()
    s = S.sets.get(int(q["id"]))
    if s is None or s["created_uid"] != u["id"]:
        raise ApiError(BAD, "只能删除自己创建的人设")
    del S.sets[s["id"]]
    for ext in S.exts.values():
        ext["set_ids"] = [i for i in ext["set_ids"] if i != s["id"]]
    return True

@route("GET", "func/tag")
def get_labels(h, q, b):
    h.user()
    page, size, mode = int(q.get("page") or 1), int(q.get("size") or 20), int(q.get("mode") or 0)
    rows = [l for l in S.labels if l["mode"] == mode]
    return {"list": rows[(page - 1) * size: page * size], "total": len(rows)}

@route("POST", "func/tagWish")
def tag_wish(h, q, b):
    u = h.user()
    name = str(b.get("name") or "").strip()
    if not name:
        raise ApiError(BAD, "标签名称不能为空")
    S.wishes.append({"uid": u["id"], "name": name, "description": b.get("description"),
                     "mode": int(b.get("mode") or 0), "created_at": now_iso()})
    return True

# ---- chat ----------------------------------------------------------------------------------

@route("POST", "func/chat/check")
def chat_check(h, q, b):
    h.user()
    text = str(b.get("text") or "").strip()
    if not text:
        raise ApiError(REFUSED, "内容不能为空")
    return text

@route("POST", "func/chat")
def chat(h, q, b):
    u = h.user()
    msg = str(b.get("msg") or "").strip()
    if not msg:
        raise ApiError(REFUSED, "内容不能为空")
    if not S.is_member(u) and u["usage"] >= FREE_CHATS:
        raise ApiError(QUOTA, "免费次数已用完，开通会员即可无限使用")
    u["usage"] += 1
    love = "恋爱" in str(b.get("mode"))
    rel = RELATIONS.get(b.get("relation"), "朋友")
    tone = "、".join(l["name"] for l in S.labels if l["id"] in (b.get("tags") or []))
    head = "[%s·%s%s] " % (rel, b.get("scenario") or "日常", "·" + tone if tone else "")
    if int(b.get("chat_mode") or 1) == 2:   # organize: rephrase the user's own words
        return head + "我想说：" + msg.rstrip("。！!？?～~") + ("～" if love else "，辛苦了。")
    core = "我一直在听，想多了解你一点。" if love else "收到，我这边尽快确认，有进展第一时间同步给你。"
    if msg[-1] in "?？":
        core = ("这个问题我很在意，" if love else "关于这个问题，") + core
    return head + "关于“%s”，%s" % (msg, core)

# ---- app settings and catalogue of the UI ---------------------------------------------------

@route("GET", "common/uiMode")
def ui_mode(h, q, b):
    scene = {MODE_KEY[m]: [{"img": h.url("/__img__/scene_%d_%d.png" % (m, i)), "title": t}
                           for i, t in enumerate(names)] for m, names in SCENES.items()}
    return {"id": 1, "mode": {"scene": scene, "release": "1.0.0",
                              "setImgs": [h.url("/__img__/avatar_%d.png" % i) for i in range(1, 7)],
                              "setList": {}, "purchType": 1,
                              "defaultSets": {MODE_KEY[m]: S.default_ids(m) for m in MODE_KEY}}}

@route("GET", "app/channel")
def channels(h, q, b):
    return [{"id": i, "name": n} for i, n in CHANNELS]

def product_json(p):
    return {"id": p[0], "code": p[1], "first_buy_discount": 1.0, "name": p[2], "price": p[3], "origin_price": p[4],
            "product_type": 1, "period_type": p[5], "quantity": 1, "can_try": p[6], "try_price": p[7],
            "try_days": p[8], "is_hot": p[9]}

@route("GET", "product")
def products(h, q, b):
    channel = int(q.get("channel") or 12)
    return [product_json(p) for p in PRODUCTS if p[10] is None or channel in p[10]]

@route("GET", "product/base")
def base_price(h, q, b):
    per_day = min(float(p[3]) / PERIOD_DAYS[p[5]] for p in PRODUCTS if p[5] != 5)
    return {"price": "%.2f" % per_day}

# ---- billing stand-in ------------------------------------------------------------------------

@route("POST", "order/create")
def create_order(h, q, b):
    u = h.user()
    p = next((p for p in PRODUCTS if p[0] == int(b["product_id"])), None)
    if p is None:
        raise ApiError(BAD, "产品不存在")
    no = datetime.now().strftime("%Y%m%d%H%M%S") + uuid.uuid4().hex[:8]
    S.orders[no] = {"order_no": no, "uid": u["id"], "product_id": p[0], "amount": p[3], "name": p[2],
                    "period_type": p[5], "paid": False, "created_at": now_iso()}
    return {"order_no": no, "period_type": p[5]}

def own_order(h, no):
    o = S.orders.get(no or "")
    if o is None or o["uid"] != h.user()["id"]:
        raise ApiError(BAD, "订单不存在")
    return o

def order_string(o, method):
    params = "app_id=stand-in&method=%s&out_trade_no=%s&subject=%s&total_amount=%s" % (
        method, o["order_no"], o["name"], o["amount"])
    return params + "&sign=" + hashlib.sha256(params.encode()).hexdigest()

def pay_route(path, method):
    def pay(h, q, b):   # the order string the Alipay SDK would be handed
        o = own_order(h, b.get("order_no"))
        if o["paid"]:
            raise ApiError(BAD, "订单已支付")
        return order_string(o, method)
    route("POST", path)(pay)

pay_route("order/pay/ali", "alipay.trade.app.pay")
pay_route("order/pay/aliSign", "alipay.user.agreement.page.sign")

@route("GET", "order/pay/status")
def pay_status(h, q, b):
    return own_order(h, q.get("order_no"))["paid"]

@route("POST", "__test__/pay")
def test_pay(h, q, b):
    o = S.orders.get(q.get("order_no") or b.get("order_no") or "")
    if o is None:
        raise ApiError(BAD, "订单不存在")
    if not o["paid"]:
        o["paid"] = True
        u = S.users.get(o["uid"])
        if u is not None:
            u["vip_until"] = max(u["vip_until"], now_ms()) + PERIOD_DAYS[o["period_type"]] * 86400000
    return True

@route("POST", "__test__/reset")
def test_reset(h, q, b):
    S.reset()
    return True

@route("POST", "__test__/offline")
def test_offline(h, q, b):
    S.offline = True
    return True

@route("GET", "__test__/state")
def test_state(h, q, b):
    return {"users": list(S.users.values()), "exts": list(S.exts.values()), "orders": list(S.orders.values()),
            "feedback": S.feedback, "wishes": S.wishes, "files": sorted(S.files),
            "created_sets": [s for s in S.sets.values() if s["created_uid"]]}

# ---- uploads and feedback ------------------------------------------------------------------

@route("GET", "oss/token")
def oss_token(h, q, b):
    u = h.user()
    d = "feedback/%s/" % uuid.uuid4().hex[:12]
    S.oss_dirs.add(d)
    return {"upload_url": h.base() + "/__oss__/", "dir": d}

@route("POST", "user/feedback")
def feedback(h, q, b):
    u = h.user()
    if not str(b.get("description") or "").strip():
        raise ApiError(BAD, "请填写问题描述")
    S.feedback.append({"uid": u["id"], "description": b["description"], "email": b.get("email"),
                       "images": b.get("images") or [], "os": b.get("os"), "created_at": now_iso()})
    return True

def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--host", default="127.0.0.1")
    args = ap.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("API stand-in listening on http://%s:%d/" % (args.host, args.port), flush=True)
    server.serve_forever()

if __name__ == "__main__":
    main()
