#!/usr/bin/env python3
"""Rewrites the res/ of unpacked AARs (in place) into what Debian's aapt (v1) accepts.
AARs are built by aapt2, whose resource syntax is a superset of aapt's:
  * <id name="x"/>                      -> <item type="id" name="x"/>
  * <macro name="m">value</macro>       -> removed; every @macro/m is replaced by its value
  * an attr listed twice in one <declare-styleable> -> listed once
  * <attr name="android:x" format=".."/>  -> <attr name="android:x"/>  (aapt: "already defined")
  * <dimen name="d">30%</dimen>         -> <item name="d" type="dimen">30%</item>
  * "@id/x" in layouts etc.            -> "@+id/x"  (aapt: an id must be defined before use)
  * res dirs for API > MAX_API (29, the level of Debian's framework-res.apk) are deleted:
    they use attrs/colors that framework-res.apk lacks (android:lStar, system_neutral1_*);
    Robolectric then falls back to the unversioned resources.
usage: aar-res-compat.py AAR_DIR   (each AAR_DIR/*/res is rewritten once; a stamp marks it)
"""
import os, re, sys, glob, shutil

MAX_API = int(os.environ.get('AAPT_MAX_API', '29'))

aar_dir = sys.argv[1]
res_dirs = [d for d in glob.glob(os.path.join(aar_dir, '*', 'res'))
            if os.path.isdir(d) and not os.path.exists(d + '/../.res-compat')]
for res in res_dirs:
    for sub in os.listdir(res):
        m = re.search(r'-v(\d+)$', sub)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res, sub))

ID_RE = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>|>[^<]*</id>)')
MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
STYLEABLE_RE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_RE = re.compile(r'<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)\s*', re.S)
ANDROID_ATTR_FMT_RE = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"|<attr\s+name="(android:[^"]+)"\s+format="[^"]*"')

def xml_files(res):
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                yield os.path.join(root, f)

# pass 1: collect macros from every AAR (one library may use another's macro)
macros = {}
for res in res_dirs:
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        for name, val in MACRO_RE.findall(t):
            macros[name] = val.strip()

def expand(v, depth=0):
    m = re.fullmatch(r'@macro/(\S+)', v)
    if m and depth < 20 and m.group(1) in macros:
        return expand(macros[m.group(1)], depth + 1)
    return v

def dedupe_styleable(m):
    seen, out = set(), []
    for a in ATTR_RE.finditer(m.group(2)):
        if a.group(1) in seen:
            continue
        seen.add(a.group(1))
        out.append(a.group(0))
    body = m.group(2)
    if len(seen) == len(ATTR_RE.findall(body)):
        return m.group(0)
    return m.group(1) + '\n        ' + ''.join(out) + m.group(3)

for res in res_dirs:
    stamp = os.path.join(res, '..', '.res-compat')
    for f in xml_files(res):
        t = open(f, encoding='utf-8').read()
        o = t
        if '/values' in f.replace(os.sep, '/'):
            t = ID_RE.sub(r'<item type="id" name="\1"/>', t)
            t = MACRO_RE.sub('', t)
            t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            if '<declare-styleable' in t:
                t = ANDROID_ATTR_FMT_RE.sub(lambda m: '<attr name="%s"' % (m.group(1) or m.group(2)), t)
                t = STYLEABLE_RE.sub(dedupe_styleable, t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if '@macro/' in t:
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand('@macro/' + m.group(1)), t)
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)
    open(stamp, 'w').close()
