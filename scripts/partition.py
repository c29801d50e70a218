#!/usr/bin/env python3
"""Writes build-list/pN.txt from a list of source paths: one list a part (shared/parts.md rules).
usage: partition.py FILE_LIST"""
import sys,re,os
rules=[('p1',['com/evdanix/cet/']),('p2',['com/evdanix/english/','com/evdanix/cet4/']),
('p3',[f'com/evdanix/{x}/' for x in 'cyleria banji banji_sdk duia_offline duia_timetable down downtool duiadown textdown video mock clockin opencourse openlive zhibo'.split()]),
('p4',[f'com/evdanix/{x}/' for x in 'qbank qbankbase qbank_transfer qbanklib duiba community melvavik'.split()]),
('p5',['duia/living/','com/evdanix/living_sdk/','com/evdanix/living_export/','com/bokecc/','com/intel/','com/lecloud/','com/tencent/','com/lanlevio/','com/example/','com/yalantis/','com/prilania/','com/valmeza/']),
('p6',['duia/','com/evdanix/'])]
def part(f):
    for p,pre in rules:
        if any(f.startswith(x) for x in pre): return p
    top=f.split('/')[0]
    if top=='app': return 'p7' if f.split('/')[1][0]<='l' else 'p8'
    if top=='com': return 'p6'
    return 'p9' if top[0]<='l' else 'p10'
out={}
for l in open(sys.argv[1]):
    f=l.strip().replace('src/main/java/','')
    if f: out.setdefault(part(f),[]).append(f)
for p,fs in out.items():
    with open(f'build-list/{p}.txt','w') as h:
        h.write(f'# part {p.upper()}: sources in the build (relative to src/main/java)\n')
        h.write('\n'.join(sorted(fs))+'\n')
    print(p,len(fs))
