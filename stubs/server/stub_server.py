#!/usr/bin/env python3
# Stand-in for the app's backend (the server behind R.string.api_base_url) for local runs and tests.
# Python 3 standard library only. It answers from a data file (update info per configKey, the
# agreement list, the app list) and appends each feedback it receives to a JSON-lines file.
#
#   python3 stubs/server/stub_server.py [--host 127.0.0.1] [--port 8765] [--data FILE] [--feedback FILE]
#
# Every API answer is JSON {"code": ..., "message": ..., "data": ...}; code 200 means success.
# In the data file the text "{server}" inside agreement URLs becomes http://<Host header of the request>.
import argparse
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))

AGREEMENT_PAGES = {
    "/agreement/privacy.html": "隐私政策",
    "/agreement/user.html": "用户协议",
}


class StubState:
    def __init__(self, data_path, feedback_path):
        with open(data_path, encoding="utf-8") as f:
            data = json.load(f)
        self.updates = data.get("updates", {})
        self.agreements = data.get("agreements", [])
        self.apps = data.get("apps", [])
        self.feedback_path = feedback_path
        self.lock = threading.Lock()

    def add_feedback(self, bean):
        line = json.dumps(bean, ensure_ascii=False)
        with self.lock:
            with open(self.feedback_path, "a", encoding="utf-8") as f:
                f.write(line + "\n")


class Handler(BaseHTTPRequestHandler):
    state = None  # set in main()
    protocol_version = "HTTP/1.1"

    def send_body(self, status, body, content_type):
        raw = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def answer(self, code, message, data, status=200):
        body = json.dumps({"code": code, "message": message, "data": data}, ensure_ascii=False)
        self.send_body(status, body, "application/json; charset=utf-8")

    def not_found(self):
        self.answer(404, "not found", None, status=404)

    def read_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length > 0 else b""
        try:
            body = json.loads(raw.decode("utf-8")) if raw else {}
        except (ValueError, UnicodeDecodeError):
            return None
        return body if isinstance(body, dict) else None

    def path_only(self):
        return self.path.split("?", 1)[0]

    def server_base(self):
        return "http://" + (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])

    def do_GET(self):
        path = self.path_only()
        if path == "/api/agreement/list":
            base = self.server_base()
            items = []
            for item in self.state.agreements:
                item = dict(item)
                if isinstance(item.get("protocolUrl"), str):
                    item["protocolUrl"] = item["protocolUrl"].replace("{server}", base)
                items.append(item)
            self.answer(200, "success", items)
        elif path in AGREEMENT_PAGES:
            title = AGREEMENT_PAGES[path]
            html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
                    "<body><h1>%s</h1><p>本页由本地测试服务器提供。</p></body></html>") % (title, title)
            self.send_body(200, html, "text/html; charset=utf-8")
        else:
            self.not_found()

    def do_POST(self):
        path = self.path_only()
        if path not in ("/api/config/getByKey", "/api/feedback/add", "/api/app/list"):
            # Drain the body so the connection stays usable, then refuse.
            self.read_json()
            self.not_found()
            return
        body = self.read_json()
        if body is None:
            self.answer(400, "invalid JSON body", None)
            return
        if path == "/api/config/getByKey":
            key = body.get("configKey")
            bean = self.state.updates.get(key) if isinstance(key, str) else None
            if bean is None:
                self.answer(404, "no config for key %r" % (key,), None)
                return
            bean = dict(bean)
            # configValue travels as a JSON string; the data file may hold it as an object.
            if bean.get("configValue") is not None and not isinstance(bean["configValue"], str):
                bean["configValue"] = json.dumps(bean["configValue"], ensure_ascii=False)
            self.answer(200, "success", bean)
        elif path == "/api/feedback/add":
            content = body.get("content")
            if not isinstance(content, str) or not content.strip():
                self.answer(400, "content is empty", None)
                return
            self.state.add_feedback(body)
            self.answer(200, "success", "ok")
        else:  # /api/app/list
            self.answer(200, "success", self.state.apps)

    def do_PUT(self):
        self.not_found()

    do_DELETE = do_PUT
    do_PATCH = do_PUT

    def log_message(self, fmt, *args):
        sys.stderr.write("stub server: %s - %s\n" % (self.address_string(), fmt % args))


def main():
    parser = argparse.ArgumentParser(description="Local stand-in for the app's backend.")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    parser.add_argument("--feedback", default=os.path.join(HERE, "feedback.jsonl"))
    args = parser.parse_args()

    Handler.state = StubState(args.data, args.feedback)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.daemon_threads = True
    host, port = server.server_address[:2]
    print("stub server on http://%s:%d" % (host, port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
