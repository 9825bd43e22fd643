#!/usr/bin/env python3
"""From main.tsv / all.tsv (output of resolve.py) print the two pom fragments:
 - <dependency> entries for the plain jars (flattened, exclusions *:*)
 - <artifactItem> entries for the AARs (unpacked by dependency:unpack)"""
import sys
def rows(f): return [l.split('\t') for l in open(f).read().split('\n') if l]
main = rows('main.tsv'); allr = rows('all.tsv')
mainga = {(g, a) for g, a, v, p in main}
SKIP_JAR = {('junit', 'junit'), ('org.hamcrest', 'hamcrest-core'), ('org.json', 'json')}  # by hand; org.json: Android's own
deps, items = [], []
for g, a, v, p in allr:
    if p in ('redirect', 'pom', '?'): continue
    test = (g, a) not in mainga
    if p == 'aar':
        items.append(f'<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>'
                     f'<outputDirectory>${{aar.dir}}/{"test" if test else "main"}</outputDirectory><destFileName>{g}-{a}.aar</destFileName></artifactItem>')
    else:
        if (g, a) in SKIP_JAR: continue
        deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                    + ('<scope>test</scope>' if test else '') + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
ind = ' ' * 4
open('frag-deps.xml', 'w').write('\n'.join(ind + d for d in deps) + '\n')
open('frag-items.xml', 'w').write('\n'.join(ind * 4 + i for i in items) + '\n')
print(len(deps), 'jars', len(items), 'aars', file=sys.stderr)
