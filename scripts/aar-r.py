#!/usr/bin/env python3
"""Writes the R class of every AAR package, holding only the symbols of that AAR's R.txt, with the
ids of the app's merged symbol table (aapt --output-text-symbols). Much smaller than letting aapt
write the full R for each AAR package via --extra-packages.
usage: aar-r.py APP_R_TXT OUT_DIR AAR_DIR...   (AAR_DIR = unpacked aar with R.txt + AndroidManifest.xml)"""
import os, re, sys
from collections import OrderedDict

def read_rtxt(path):
    rows = OrderedDict()
    for line in open(path, encoding='utf-8'):
        p = line.strip().split(' ', 3)
        if len(p) == 4:
            rows[(p[1], p[2])] = (p[0], p[3])
    return rows

full = read_rtxt(sys.argv[1]); out = sys.argv[2]
done = set()
for d in sys.argv[3:]:
    rt = os.path.join(d, 'R.txt')
    if not os.path.isfile(rt) or os.path.getsize(rt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    if pkg in done:
        continue
    done.add(pkg)
    by_type = OrderedDict(); missing = []
    for (typ, name) in read_rtxt(rt):
        if (typ, name) in full:
            by_type.setdefault(typ, []).append((name,) + full[(typ, name)])
        else:  # e.g. only in a deleted -v31 dir, or from another version of a dependency
            missing.append(typ + '/' + name)
            if typ != 'styleable':  # id 0 = "no resource": fails soft at use, not with NoSuchFieldError
                by_type.setdefault(typ, []).append((name, 'int', '0'))
    if missing:
        print(f'aar-r: {pkg}: {len(missing)} symbols not in merged resources (set to 0), e.g. {missing[:3]}', file=sys.stderr)
    lines = [f'package {pkg};', '', 'public final class R {']
    for typ, fields in by_type.items():
        lines.append(f'  public static final class {typ} {{')
        for name, jt, val in fields:
            lines.append(f'    public static final {jt} {name} = {"new int[]" + val if jt == "int[]" else val};')
        lines.append('  }')
    lines.append('}')
    pdir = os.path.join(out, *pkg.split('.')); os.makedirs(pdir, exist_ok=True)
    open(os.path.join(pdir, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
print(f'aar-r: wrote {len(done)} AAR R classes')
