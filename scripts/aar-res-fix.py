#!/usr/bin/env python3
"""Rewrite unpacked AAR res/ dirs in place so that Debian's aapt 10 (aapt1) accepts them.
usage: aar-res-fix.py RES_DIR...
 - <id name="x"/>                    -> <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
 - duplicate <attr> in a declare-styleable are dropped, and format= on <attr name="android:..."> in a
   declare-styleable is removed  (aapt1: 'Attribute "android:translationX" has already been defined')
 - <macro name="m">V</macro> are removed and every "@macro/m" is replaced by V  (aapt1: "Found tag macro where item is expected")
 - android:lStar (API 31) is dropped from color state lists / styles (aapt1 + framework-res 29 do not know
   it); in a declare-styleable it becomes the local attr android_lStar, so that the R field
   ColorStateListItem_android_lStar still exists (else: NoSuchFieldError: ColorStateListItem_android_lStar)
 - <dimen name="x">30%</dimen> becomes <item name="x" type="dimen" format="fraction">30%</item>
 - res dirs qualified -v30 and above are deleted (they use API 30+ framework resources, e.g.
   @android:color/system_neutral1_600 in material's color-v31; framework-res.apk here is API 29)
 - in non-values XML, "@id/x" becomes "@+id/x"  (aapt1: "No resource found that matches the given name
   (at 'checkedButton' with value '@id/material_clock_period_am_button')", ids that aapt2 resolves late)
"""
import shutil
import os, re, sys

ID_RE = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID2_RE = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
MACRO_RE = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE_RE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_RE = re.compile(r'<attr\b[^>]*\bname="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)
LSTAR_ATTR_RE = re.compile(r'\s+android:lStar="[^"]*"')
LSTAR_ITEM_RE = re.compile(r'\s*<item\s+name="android:lStar"\s*>[^<]*</item>')
LSTAR_DECL_RE = re.compile(r'<attr\s+name="android:lStar"\s*/>')

def dedupe_styleable(m):
    seen, out, pos, body = set(), [], 0, m.group(2)
    for a in ATTR_RE.finditer(body):
        out.append(body[pos:a.start()])
        if a.group(1) not in seen:
            seen.add(a.group(1))
            s = a.group(0)
            if a.group(1).startswith('android:'):   # only a reference: aapt1 rejects a format on it
                s = re.sub(r'\s+format="[^"]*"', '', s)
            out.append(s)
        pos = a.end()
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)

V_RE = re.compile(r'-v(\d+)(-|$)')

def main(dirs):
    for d in dirs:
        for sub in os.listdir(d):
            m = V_RE.search(sub)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(d, sub))
    files = [os.path.join(r, f) for d in dirs for r, _, fs in os.walk(d) for f in fs if f.endswith('.xml')]
    macros = {}
    texts = {}
    for f in files:
        t = open(f, encoding='utf-8').read()
        if '<macro' in t:
            for m in MACRO_RE.finditer(t):
                macros[m.group(1)] = m.group(2).strip()
            t = MACRO_RE.sub('', t)
        texts[f] = t
    for f, t in texts.items():
        o = t
        if '@macro/' in t:
            for _ in range(5):  # macros may refer to macros
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if '@id/' in t and os.path.basename(os.path.dirname(f)).split('-')[0] != 'values':
            t = t.replace('"@id/', '"@+id/')
        if '%</dimen>' in t:   # aapt1: "Fraction types not allowed (at 'm3_fab_corner_size' with value '30%')"
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if '<id' in t:
            t = ID_RE.sub(r'<item type="id" name="\1"/>', t)
            t = ID2_RE.sub(r'<item type="id" name="\1"/>', t)
        if '<declare-styleable' in t:
            t = STYLEABLE_RE.sub(dedupe_styleable, t)
        if 'lStar' in t:
            t = LSTAR_ATTR_RE.sub('', t); t = LSTAR_ITEM_RE.sub('', t)
            # keep the styleable index R.styleable.ColorStateListItem_android_lStar (androidx.core >= 1.7
            # reads it): a local attr "android_lStar" gives the same field name; android-prep.sh defines it
            t = LSTAR_DECL_RE.sub('<attr name="android_lStar"/>', t)
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)

if __name__ == '__main__':
    main(sys.argv[1:])
