#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles together with stubs/ and writes it into
build-list/*.txt, one list a part (scripts/partition.py). kotlinc (with the Java files as sources) drops the
files that it reports, then javac (with the Kotlin classes) drops the Java files with errors, in turns,
until both compile the same set.
Needs one `mvn -o generate-sources` first (AAR classes in target/classes, R classes).
usage: scripts/survey.py [--dry] [--from LIST]   (--dry: print the counts, keep build-list/ as it is;
       --from: shrink the files that LIST names, relative to src/main/java, instead of the whole tree)
The errors of the last round stay in target/survey/{java,kt}-err.txt, those of the first in {java,kt}-err-first.txt."""
import os, re, subprocess, sys, glob

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
S = 'target/survey'; os.system(f'rm -rf {S}'); os.makedirs(S, exist_ok=True)
if not os.path.exists('target/cp.txt'):
    subprocess.run('mvn -B -q -o dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/cp.txt',
                   shell=True, check=True, stdout=subprocess.DEVNULL)
KC = 'target/kotlinc/*'   # the Kotlin compiler that the build copies there (pom.xml, kotlin-compiler)
# the AARs' classes as jars (not target/classes, which also holds the project's own compiled classes)
aar_jars = sorted(glob.glob('target/android/aar/*/classes.jar') + glob.glob('target/android/aar/*/libs/*.jar'))
CP = ':'.join(aar_jars + [p for p in open('target/cp.txt').read().strip().split(':') if p.endswith('.jar')])
def files(root, exts):
    return sorted(os.path.join(r, f) for r, _, fs in os.walk(root) for f in fs if f.endswith(exts))
java = set(files('src/main/java', '.java')); kt = set(files('src/main/java', '.kt'))
if '--from' in sys.argv:   # start from a list of paths (relative to src/main/java) instead of the whole tree
    start = {'src/main/java/' + l.strip() for l in open(sys.argv[sys.argv.index('--from') + 1]) if l.strip() and not l.startswith('#')}
    java &= start; kt &= start
stubs = files('stubs', ('.java', '.kt'))
os.system(f'rm -rf {S}/r; cp -r target/generated-sources/r {S}/r')   # a copy: a build may rewrite the original meanwhile
rj = files(f'{S}/r', '.java')
def write(name, lines):
    open(f'{S}/{name}', 'w').write('\n'.join(lines) + '\n'); return '@' + f'{S}/{name}'
def by_class(names, pool):
    """files that declare the classes named in kotlinc's 'unresolved supertypes' list"""
    out = set()
    for n in names:
        parts = n.split('.')
        for k in range(len(parts), 0, -1):
            for ext in ('.java', '.kt'):
                p = 'src/main/java/' + '/'.join(parts[:k]) + ext
                if p in pool: out.add(p)
    return out
ktout = f'{S}/kt-out'
def kotlinc():
    kargs = write('kt.txt', sorted(kt) + [s for s in stubs if s.endswith('.kt')])
    jargs = write('java.txt', sorted(java) + [s for s in stubs if s.endswith('.java')] + rj)
    os.system(f'rm -rf {ktout}; mkdir -p {ktout}')
    r = subprocess.run(['java', '-Xmx6g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib',
                        '-no-reflect', '-jvm-target', '17', '-Xjvm-default=all-compatibility', '-Xnullability-annotations=@android.annotation:ignore', '-cp', CP, '-d', ktout,
                        kargs, jargs], capture_output=True, text=True)
    out = r.stdout + r.stderr; open(f'{S}/kt-err.txt', 'w').write(out)
    if not os.path.exists(f'{S}/kt-err-first.txt'): open(f'{S}/kt-err-first.txt', 'w').write(out)
    here = os.getcwd() + '/'
    bad = {p.replace(here, '') for p in re.findall(r'^(?:e: (?:file://)?)?((?:/|src/main/java/|stubs/)[^:\n]+\.(?:kt|java)):(?: \(|\d)', out, re.M)}
    bad |= by_class(re.findall(r'^\s+(?:class|interface|object) ([\w.$]+), unresolved supertypes', out, re.M), java | kt)
    if r.returncode != 0 and not bad:
        sys.exit('kotlinc failed without file errors, see ' + S + '/kt-err.txt')
    return bad
def javac():
    jargs = write('java.txt', sorted(java) + [s for s in stubs if s.endswith('.java')] + rj)
    os.system(f'rm -rf {S}/jout; mkdir -p {S}/jout')
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-source', '17',
                        '-target', '17', '-cp', f'{ktout}:{CP}', '-d', f'{S}/jout', jargs], capture_output=True, text=True)
    open(f'{S}/java-err.txt', 'w').write(r.stdout + r.stderr)
    if not os.path.exists(f'{S}/java-err-first.txt'): open(f'{S}/java-err-first.txt', 'w').write(r.stdout + r.stderr)
    return set(re.findall(r'^((?:src/main/java|stubs)/[^:\n]+\.java):', r.stdout + r.stderr, re.M))
# only dropping files: what fails now fails with fewer files too, so this ends at the largest set
def drop(bad):
    global java, kt
    if any(b.startswith('stubs/') for b in bad):
        sys.exit('stubs/ has errors: ' + ' '.join(sorted(b for b in bad if b.startswith('stubs/'))))
    kt -= bad; java -= bad
for rnd in range(1, 100):
    bad = kotlinc() if kt else set()
    print(f'round {rnd} kotlinc: {len(kt)} kt, {len(java)} java, {len(bad)} with errors', flush=True)
    drop(bad)
    if bad: continue
    dropped = False
    while True:   # javac alone until its files compile; then kotlinc again if any Java file went
        bad = javac()
        print(f'round {rnd} javac: {len(kt)} kt, {len(java)} java, {len(bad)} with errors', flush=True)
        if not bad: break
        drop(bad); dropped = True
    if not dropped: break
cur = sorted(java | kt)
print(f'compiles: {len(java)} java, {len(kt)} kt')
write('cur.txt', cur)
if '--dry' not in sys.argv:
    subprocess.run(['python3', 'scripts/partition.py', f'{S}/cur.txt'], check=True)
