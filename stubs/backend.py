#!/usr/bin/env python3
"""Stand-in for the app's backend (app.ashx): jobs of jobs.json, taps and cancellations in memory.
Run: python3 stubs/backend.py [port]; the app reaches it as its HTTP proxy."""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

JOBS = json.loads((Path(__file__).parent / 'jobs.json').read_text(encoding='utf-8'))
taps = {}  # user id -> ids of the jobs tapped
cancelled = set()


def answer(action, body):
    channel = body.get('channelId')
    if action == 'GetCommonListByJson' and channel == 1:
        page, limit = max(body.get('page', 1), 1), max(body.get('limit', 10), 1)
        return {'code': 1, 'msg': 'ok', 'data': JOBS[(page - 1) * limit:page * limit]}
    if action == 'UpdateOrderByJson' and channel == 4:
        if all(job['id'] != body.get('jobId') for job in JOBS):
            return {'code': 0, 'msg': '兼职不存在'}
        taps.setdefault(body.get('id'), []).append(body['jobId'])
        print(f"user {body.get('id')} tapped jobs {taps[body.get('id')]}", flush=True)
        return {'code': 1, 'msg': 'ok'}
    if action == 'UpdateOrderByJson' and channel == 11:
        if body.get('id') in cancelled:
            return {'code': 0, 'msg': '账号不存在'}
        cancelled.add(body.get('id'))
        return {'code': 1, 'msg': '注销成功'}
    return {'code': 0, 'msg': f'unknown action {action} or channel {channel}'}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlsplit(self.path)  # absolute form when the app uses this as its proxy
        if url.path != '/app.ashx':
            self.send_error(404)
            return
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or '{}')
        except ValueError:
            body = {}
        reply = json.dumps(answer(parse_qs(url.query).get('action', [''])[0], body), ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Length', str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
