#!/usr/bin/env python3
"""Maven picks the NEAREST version, Gradle (what the AARs were built for) the HIGHEST.
Lists deps where Maven chose a lower version than some library asked for; pin those in
<dependencyManagement> (with <type>aar</type> for AARs).
usage: mvn -q dependency:tree -Dverbose -DoutputFile=target/tree-v.txt && scripts/check-downgrades.py target/tree-v.txt"""
import re, sys
def key(v): return [(0, int(x), '') if x.isdigit() else (1, 0, x) for x in re.split(r'[.-]', v)]
worst = {}
for l in open(sys.argv[1] if len(sys.argv) > 1 else 'target/tree-v.txt'):
    m = re.search(r'\(([^:]+):([^:]+):([^:]+):([^:]+):\w+ - omitted for conflict with ([^)]+)\)', l)
    if m:
        g, a, t, v, w = m.groups()
        if key(v) > key(w) and key(v) > key(worst.get((g, a, t), (w, w))[0]):
            worst[(g, a, t)] = (v, w)
for (g, a, t), (v, w) in sorted(worst.items()):
    print(f'{g}:{a}:{t} maven chose {w}, a dependency wants {v}')
sys.exit(1 if worst else 0)
