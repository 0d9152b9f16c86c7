#!/usr/bin/env python3
"""Keeps pom.xml's list of files not yet built (the compiler <excludes>) with a fast javac, no Maven.
Run from the repo root after `mvn -B -q -o -Dmaven.test.skip=true -Dmaven.main.skip=true package`
(it unpacks the AARs and makes R).
  tools/build-list.py --fix         recompute the list: the largest set of files that compiles
  tools/build-list.py --report F..  compile what is built plus the given files (or @listfile);
                                    print each given file's errors and the symbols it misses"""
import collections, glob, os, re, subprocess, sys, tempfile, zipfile
args = sys.argv[1:]
T = 'target'
src = 'src/main/java'
def once(path, make):
    if not os.path.exists(path):
        make()
    return path
cp = open(once(T + '/cp.txt', lambda: subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath',
                                                        '-Dmdep.outputFile=' + T + '/cp.txt'], check=True))).read().strip()
def unpack():
    for j in glob.glob(T + '/aar/*/classes.jar') + glob.glob(T + '/aar/*/libs/*.jar'):
        zipfile.ZipFile(j).extractall(T + '/aar-classes')
aar = once(T + '/aar-classes', unpack)
def rclasses():
    os.makedirs(T + '/r-classes')
    subprocess.run(['javac', '-nowarn', '-d', T + '/r-classes', '-cp', aar + ':' + cp]
                   + glob.glob(T + '/generated-sources/r/**/R.java', recursive=True), check=True)
rcls = once(T + '/r-classes', rclasses)
lombok = [p for p in cp.split(':') if '/lombok-' in p]
pom = open('pom.xml').read()
m = re.search(r'(not yet built.*?<excludes>)(.*?)(</excludes>)', pom, re.S)
excluded = set(re.findall(r'<exclude>(.*?)</exclude>', m.group(2)))
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')]
def javac(files):
    out = tempfile.mkdtemp()
    with tempfile.NamedTemporaryFile('w', delete=False) as fl:
        fl.write('\n'.join([os.path.join(src, f) for f in files] + stubs))
    r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000', '-encoding',
                        'UTF-8', '-d', out, '-processorpath', ':'.join(lombok), '-cp', rcls + ':' + aar + ':' + cp,
                        '@' + fl.name], capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out])
    errs = collections.defaultdict(list)
    for e in re.finditer(r'^(\S+\.java):\d+: error: .*\n(?:.*\n.*\n)?(?:  symbol:\s+(.*)\n)?', r.stdout + r.stderr, re.M):
        errs[os.path.relpath(e.group(1), src)].append(e.group(2) or '')
    for e in re.finditer(r'^(stubs/\S+\.java:\d+: error: .*\n.*)', r.stdout + r.stderr, re.M):
        print(e.group(1), file=sys.stderr)
    return errs
if '--fix' in args:
    ex = set(f for f in allf if re.search(r'\.\d+\.java$', f))
    own = None
    while True:
        errs = javac([f for f in allf if f not in ex])
        print('compiled', len(allf) - len(ex), 'failing', len(errs), flush=True)
        if set(errs) - set(allf):
            sys.exit('errors outside src/main/java (stubs?): %s' % sorted(set(errs) - set(allf)))
        own = set(errs) if own is None else own
        if not errs:
            break
        ex |= set(errs)
    # files that failed only because something they use failed may build after all: add them back
    back = ex - own - set(f for f in allf if re.search(r'\.\d+\.java$', f))
    while back:
        errs = javac([f for f in allf if f not in ex or f in back])
        print('adding back', len(back), 'failing', len(set(errs) & back), flush=True)
        if not errs:
            ex -= back
            break
        if not set(errs) & back:
            break
        back -= set(errs)
    body = ''.join('\n            <exclude>%s</exclude>' % e for e in sorted(ex))
    open('pom.xml', 'w').write(pom[:m.start(2)] + body + '\n          ' + pom[m.end(2):])
    print('built', len(allf) - len(ex), 'not yet built', len(ex))
elif '--report' in args:
    want = []
    for a in args[args.index('--report') + 1:]:
        want += [l.strip() for l in open(a[1:])] if a.startswith('@') else [a]
    want = [w[len(src) + 1:] if w.startswith(src) else w for w in want if w]
    errs = javac([f for f in allf if f not in excluded or f in want])
    for f in sorted(set(want) & set(errs)):
        print('%-60s %4d errors  missing: %s' % (f, len(errs[f]), ', '.join(
            '%s(%d)' % kv for kv in collections.Counter(s for s in errs[f] if s).most_common(10))))
    print('compile clean: %d of %d' % (len(set(want) - set(errs)), len(want)))
else:
    print(__doc__)
