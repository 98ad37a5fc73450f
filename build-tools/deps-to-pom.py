#!/usr/bin/env python3
"""Writes the resolved dependency list into android-libs/pom.xml (compile) and android-test-libs/pom.xml (test).
Run after changing deps.txt (from the repo root):
  python3 ../shared/tools/resolve-android-deps.py build-tools/deps.txt > /tmp/deps.resolved.txt
  python3 build-tools/deps-to-pom.py /tmp/deps.resolved.txt"""
import os, re, sys

here = os.path.dirname(os.path.abspath(__file__))
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
rows = {'compile': [], 'test': []}
for line in open(sys.argv[1]):
    if line.startswith('#') or not line.strip():
        continue
    g, a, v, typ, scope = line.strip().split(':')
    if typ == 'pom':  # KMP roots: no classes of their own
        continue
    t = '<type>aar</type>' if typ == 'aar' else ''
    rows[scope].append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{EXCL}</dependency>')
for module, scope in (('android-libs', 'compile'), ('android-test-libs', 'test')):
    p = os.path.join(here, '..', module, 'pom.xml')
    s = open(p).read()
    s = re.sub(r'(<!-- resolved:begin -->\n).*?(\s*<!-- resolved:end -->)',
               lambda m: m.group(1) + '\n'.join(rows[scope]) + m.group(2), s, flags=re.S)
    open(p, 'w').write(s)
