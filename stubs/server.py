"""Stand-in for the app's two servers, app.example (http) and order-api.example (https).

Not the real servers: a small proxy-style server on 127.0.0.1 that the JVM reaches through its
standard proxy settings. It answers absolute-URI requests for http, and CONNECT for https with a
certificate it makes at start and puts into a PKCS12 trust store for the JVM.
It serves the about pages and car brands from its own data, and keeps the orders that the app
posts in memory for as long as it runs; order requests with no uid get an error reply.

    python3 stubs/server.py PORT TRUST_STORE   (trust store password: changeit)
"""
import itertools
import json
import os
import ssl
import subprocess
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

ABOUT = [
    ("1", "公司简介", "运车宝为个人和企业提供汽车托运服务，线路覆盖全国主要城市。"),
    ("2", "服务流程", "在线下单，客服确认，上门提车，板车运输，到达交车。"),
    ("3", "联系我们", "客服电话 400-000-0000，服务时间 9:00-18:00。"),
]

BRANDS = [
    ("1", "奔驰", [("北京奔驰", ["C级", "E级", "GLC"]), ("进口奔驰", ["S级", "G级"])]),
    ("2", "宝马", [("华晨宝马", ["3系", "5系", "X3"]), ("进口宝马", ["7系", "X5"])]),
    ("3", "大众", [("一汽-大众", ["速腾", "迈腾"]), ("上汽大众", ["帕萨特", "途观L"])]),
]

orders = {}  # uid -> list of orders, oldest first
order_ids = itertools.count(1000001)
lock = threading.Lock()


def answer(code, desc, items=None):
    body = {"bstatus": {"code": code, "desc": desc}}
    if items is not None:
        body["result"] = {"list": items}
    return body


def about_list(host, form):
    return answer("1", "成功", [{"brivorixId": i, "title": t,
                               "detailUrl": "http://%s/brivorix/detail.php?id=%s" % (host, i)}
                              for i, t, _ in ABOUT])


def brand_list(host, form):
    return answer("1", "成功", [{"id": i, "name": n} for i, n, _ in BRANDS])


def brand_series(host, form):
    groups = [g for i, _, g in BRANDS if i == form.get("value")]
    return answer("1", "成功", [{"name": name, "seriesitems": [{"name": s} for s in series]}
                              for name, series in (groups[0] if groups else [])])


def create_order(host, form):
    number = form.get("carNumber", "")
    if not number.isdigit() or int(number) < 1:
        return answer("0", "托运数量应为大于0的整数")
    with lock:
        order = dict((k, form.get(k, "")) for k in (
            "carTypeId", "carTypeName", "startCityId", "startCityName", "aimCityId",
            "aimCityName", "startContactName", "startContactMobile"))
        order.update(carNumber=int(number), orderStatus=0,
                     orderId=str(next(order_ids)),
                     creatTime=time.strftime("%Y-%m-%d %H:%M:%S"),
                     title="%s - %s" % (order["startCityName"], order["aimCityName"]))
        orders.setdefault(form.get("uid", ""), []).append(order)
    return answer("1", "下单成功")


def order_list(host, form):
    with lock:
        return answer("1", "成功", list(reversed(orders.get(form.get("uid", ""), []))))


def cancel_order(host, form):
    with lock:
        for order in orders.get(form.get("uid", ""), []):
            if order["orderId"] == form.get("orderId") and order["orderStatus"] == 0:
                order["orderStatus"] = -1
                return answer("1", "订单已取消")
    return answer("0", "订单无法取消")


ROUTES = {
    "/brivorix/brivorixList.php": about_list,
    "/carSelect/carSelectBrand.php": brand_list,
    "/carSelect/carBrandList.php": brand_series,
    "/order/creatOrder.php": create_order,
    "/order/orderList.php": order_list,
    "/order/cancelOrder.php": cancel_order,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_CONNECT(self):
        self.send_response(200, "Connection established")
        self.end_headers()
        self.connection = self.server.tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb", 0)

    def do_GET(self):
        self.reply({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        self.reply(dict((k, v[0]) for k, v in form.items()))

    def reply(self, form):
        url = urlsplit(self.path)
        host = url.netloc or self.headers.get("Host", "")
        route = ROUTES.get(url.path)
        if route and url.path.startswith("/order/") and not form.get("uid"):
            self.send(200, "application/json", json.dumps(answer("0", "请先登录"), ensure_ascii=False))
        elif route:
            self.send(200, "application/json", json.dumps(route(host, form), ensure_ascii=False))
        elif url.path == "/brivorix/detail.php":
            page = [p for p in ABOUT if p[0] == parse_qs(url.query).get("id", [""])[0]]
            if page:
                self.send(200, "text/html", "<html><body><h1>%s</h1><p>%s</p></body></html>" % page[0][1:])
            else:
                self.send(404, "text/plain", "not found")
        else:
            self.send(404, "text/plain", "not found")

    def send(self, status, kind, text):
        body = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    port, trust_store = int(sys.argv[1]), sys.argv[2]
    work = tempfile.mkdtemp()
    cert, key = os.path.join(work, "cert.pem"), os.path.join(work, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "7",
                    "-subj", "/CN=order-api.example", "-keyout", key, "-out", cert,
                    "-addext", "subjectAltName=DNS:app.example,DNS:order-api.example"],
                   check=True, capture_output=True)
    os.makedirs(os.path.dirname(os.path.abspath(trust_store)), exist_ok=True)
    if os.path.exists(trust_store):
        os.remove(trust_store)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-storetype", "PKCS12", "-alias", "stand-in",
                    "-file", cert, "-keystore", trust_store, "-storepass", "changeit"],
                   check=True, capture_output=True)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    server.tls.load_cert_chain(cert, key)
    server.daemon_threads = True
    server.serve_forever()


if __name__ == "__main__":
    main()
