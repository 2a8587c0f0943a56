#!/usr/bin/env python3
# Stand-in for the station's stream server (stream.example:8000), which can't be had here.
# Serves on 127.0.0.1:8000 an endless WAV stream: a header with unbounded sizes, then one
# second of a 440 Hz tone as 16-bit mono PCM, sent over and over. Prints "ready" once it listens.
import math
import struct
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

RATE = 8000
TONE = b''.join(struct.pack('<h', int(8000 * math.sin(2 * math.pi * 440 * i / RATE))) for i in range(RATE))


class Stream(BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.send_header('Content-Type', 'audio/wav')
        self.end_headers()
        fmt = struct.pack('<IHHIIHH', 16, 1, 1, RATE, RATE * 2, 2, 16)
        self.wfile.write(b'RIFF\xff\xff\xff\xffWAVEfmt ' + fmt + b'data\xff\xff\xff\xff')
        try:
            while True:
                self.wfile.write(TONE)
        except OSError:
            pass


server = ThreadingHTTPServer(('127.0.0.1', 8000), Stream)
print('ready', flush=True)
server.serve_forever()
