#!/usr/bin/env python3
"""Writes the R class of the app package and of every package in r-packages.txt, with the ids of the
merged symbol table (aapt --output-text-symbols) but only the symbols that some source names as
R.type.name: 43 full copies of every AAR symbol would be over 100 MB of R.java.
usage: app-r.py APP_R_TXT OUT_DIR PACKAGE... (sources are read from src/main/java, stubs and src/test/java)"""
import os, re, sys

ref_re = re.compile(r'\bR\s*\.\s*([a-z]+)\s*\.\s*([A-Za-z0-9_]+)')
used = set()
for root in ('src/main/java', 'stubs', 'src/test/java'):
    for r, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                for m in ref_re.finditer(open(os.path.join(r, f), encoding='utf-8', errors='replace').read()):
                    used.add(m.groups())
rows = []
for line in open(sys.argv[1], encoding='utf-8'):
    p = line.strip().split(' ', 3)
    if len(p) == 4 and ((p[1], p[2]) in used or (p[1] == 'styleable' and ('styleable', p[2].split('_')[0]) in used)):
        rows.append(p)
types = {}
for jt, typ, name, val in rows:
    types.setdefault(typ, []).append((jt, name, val))
body = []
for typ in sorted(types):
    body.append(f'  public static final class {typ} {{')
    for jt, name, val in types[typ]:
        body.append(f'    public static final {jt} {name} = {"new int[]" + val if jt == "int[]" else val};')
    body.append('  }')
for pkg in sys.argv[3:]:
    d = os.path.join(sys.argv[2], *pkg.split('.')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(
        f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')
print(f'app-r: {len(rows)} symbols in {len(sys.argv) - 3} R classes')
