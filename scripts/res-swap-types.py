#!/usr/bin/env python3
"""Swaps two resource type ids of the app package (0x7f) in a built resource table, its compiled XML
files and its R.txt. Debian's aapt 10 insists that type 1 is "attr", while the R classes of the first
commit pin anim to type 1 and attr to type 4: public.xml asks aapt for the swapped pair (attr 1,
anim 4), and this script then swaps them back in every place an id is stored.
usage: res-swap-types.py RESOURCES_AP_ R_TXT A B   (A, B: type ids, e.g. 1 4)"""
import struct, sys, zipfile, shutil, re

ap, rtxt, A, B = sys.argv[1], sys.argv[2], int(sys.argv[3], 0), int(sys.argv[4], 0)
REF_TYPES = (0x01, 0x02, 0x07, 0x08)   # reference, attribute, dynamic reference, dynamic attribute

def sw(v):
    if v >> 24 == 0x7f:
        t = (v >> 16) & 0xff
        if t == A: return (v & 0xff00ffff) | (B << 16)
        if t == B: return (v & 0xff00ffff) | (A << 16)
    return v
def swid(b, off):   # a uint32 resource id at off
    struct.pack_into('<I', b, off, sw(struct.unpack_from('<I', b, off)[0]))
def swval(b, off):  # a Res_value at off
    if b[off + 3] in REF_TYPES: swid(b, off + 4)

def arsc(b):
    hs, size = struct.unpack_from('<HI', b, 2)
    off = hs
    while off < size:
        typ, chs, csize = struct.unpack_from('<HHI', b, off)
        if typ == 0x0200: package(b, off, chs, csize)
        off += csize
def package(b, p, hs, size):
    pid = struct.unpack_from('<I', b, p + 8)[0]
    if pid != 0x7f: return
    type_strings = p + struct.unpack_from('<I', b, p + 8 + 4 + 256)[0]
    # type names are looked up as index id-1: swap the two offsets of the type string pool
    sp_hs = struct.unpack_from('<H', b, type_strings + 2)[0]
    o = type_strings + sp_hs
    ia, ib = o + 4 * (A - 1), o + 4 * (B - 1)
    va, vb = struct.unpack_from('<I', b, ia)[0], struct.unpack_from('<I', b, ib)[0]
    struct.pack_into('<I', b, ia, vb); struct.pack_into('<I', b, ib, va)
    off = p + hs
    while off < p + size:
        typ, chs, csize = struct.unpack_from('<HHI', b, off)
        if typ in (0x0201, 0x0202):
            tid = b[off + 8]
            b[off + 8] = B if tid == A else A if tid == B else tid
        if typ == 0x0201: type_chunk(b, off, chs, csize)
        off += csize
def type_chunk(b, t, hs, size):
    flags = b[t + 9]
    count, start = struct.unpack_from('<II', b, t + 12)
    if flags & 0x01: sys.exit('res-swap-types: sparse types are not handled')
    for i in range(count):
        eo = struct.unpack_from('<I', b, t + hs + 4 * i)[0]
        if eo == 0xffffffff: continue
        e = t + start + eo
        esize, eflags = struct.unpack_from('<HH', b, e)
        if eflags & 0x0001:   # map entry: parent, count, then (name, Res_value) pairs
            swid(b, e + 8)
            n = struct.unpack_from('<I', b, e + 12)[0]
            m = e + esize
            for _ in range(n):
                swid(b, m); swval(b, m + 4); m += 12
        else:
            swval(b, e + esize)

def xml(b):
    hs, size = struct.unpack_from('<HI', b, 2)
    off = hs
    while off < size:
        typ, chs, csize = struct.unpack_from('<HHI', b, off)
        if typ == 0x0180:
            for k in range(off + chs, off + csize, 4): swid(b, k)
        elif typ == 0x0102:
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', b, ext + 8)
            for k in range(acount): swval(b, ext + astart + k * asize + 12)
        elif typ == 0x0104:
            swval(b, off + chs + 4)
        off += csize

tmp = ap + '.tmp'
with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(tmp, 'w') as zout:
    for info in zin.infolist():
        data = bytearray(zin.read(info))
        if info.filename == 'resources.arsc': arsc(data)
        elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00': xml(data)
        zout.writestr(info, bytes(data))
shutil.move(tmp, ap)
txt = open(rtxt).read()
txt = re.sub(r'0x7f([0-9a-f]{2})([0-9a-f]{4})', lambda m: '0x%08x' % sw(int(m.group(0), 16)), txt)
open(rtxt, 'w').write(txt)
print(f'res-swap-types: type {A} <-> {B} swapped')
