#!/usr/bin/env python3
"""placeholder-png.py OUT.png WIDTH HEIGHT RRGGBB [circle|rect]: writes a placeholder picture, one solid
shape in one colour on a transparent ground (the project ships no art)."""
import struct, sys, zlib

out, w, h, rgb = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
shape = sys.argv[5] if len(sys.argv) > 5 else "rect"
r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
cx, cy, rad = (w - 1) / 2, (h - 1) / 2, min(w, h) / 2
rows = []
for y in range(h):
    row = bytearray([0])
    for x in range(w):
        inside = shape == "rect" or (x - cx) ** 2 + (y - cy) ** 2 <= rad ** 2
        row += bytes([r, g, b, 255 if inside else 0])
    rows.append(bytes(row))

def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

with open(out, "wb") as f:
    f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))
