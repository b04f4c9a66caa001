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
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PAGES = {"/agreement/privacy.html": "隐私政策", "/agreement/user.html": "用户协议"}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    data = feedback_path = None  # set in main()

    def send(self, status, body, content_type):
        raw = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def answer(self, code, message, data, status=200):
        body = json.dumps({"code": code, "message": message, "data": data}, ensure_ascii=False)
        self.send(status, body, "application/json")

    def do_GET(self):
        path = self.path.split("?")[0]
        if path == "/api/agreement/list":
            base = "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address[:2])
            items = [dict(a, protocolUrl=a["protocolUrl"].replace("{server}", base)) for a in self.data.get("agreements", [])]
            self.answer(200, "success", items)
        elif path in PAGES:
            self.send(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h1>%s</h1>"
                           "<p>本页由本地测试服务器提供。</p></body></html>" % (PAGES[path], PAGES[path]), "text/html")
        else:
            self.answer(404, "not found", None, 404)

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or "{}")
        path = self.path.split("?")[0]
        if path == "/api/config/getByKey":
            bean = self.data.get("updates", {}).get(body.get("configKey"))
            if bean is None:
                self.answer(404, "no config for key %r" % body.get("configKey"), None)
            else:
                self.answer(200, "success", bean)
        elif path == "/api/feedback/add":
            if not (body.get("content") or "").strip():
                return self.answer(400, "empty feedback", None)
            with open(self.feedback_path, "a", encoding="utf-8") as f:
                f.write(json.dumps(body, ensure_ascii=False) + "\n")
            self.answer(200, "success", "ok")
        elif path == "/api/app/list":
            self.answer(200, "success", self.data.get("apps", []))
        else:
            self.answer(404, "not found", None, 404)


def main():
    parser = argparse.ArgumentParser(description="Local stand-in for the app's backend.")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    parser.add_argument("--feedback", default=os.path.join(HERE, "feedback.jsonl"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.data = json.load(f)
    Handler.feedback_path = args.feedback
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("stub server on http://%s:%d" % server.server_address[:2], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
