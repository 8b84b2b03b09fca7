"""Rewrites copies of the AARs' res folders into what Debian's aapt 1 reads (build/android.sh):
<id> items as <item type="id">, material's <macro>s inlined, duplicate android: attrs in one
declare-styleable dropped, forward @id references in layouts as @+id, '%' dimens as fractions, android:lStar dropped (an app attr
android_lStar in its place in declare-styleables), -v31+ folders dropped."""
import os, re, shutil, sys

root = sys.argv[1]
macros = {}
for dirpath, _, files in os.walk(root):
    for f in files:
        if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dirpath, f), encoding='utf-8').read()):
                macros[name] = value.strip()

fractions = set()
for dirpath, _, files in os.walk(root):
    for f in files:
        if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
            fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', open(os.path.join(dirpath, f), encoding='utf-8').read()))

def api(folder):
    m = re.search(r'-v(\d+)', folder)
    return int(m.group(1)) if m else 0

for lib in os.listdir(root):
    for folder in os.listdir(os.path.join(root, lib)):
        path = os.path.join(root, lib, folder)
        if api(folder) >= 30:
            shutil.rmtree(path)
            continue
        for f in os.listdir(path):
            if not f.endswith('.xml'):
                continue
            p = os.path.join(path, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<item name="android:lStar">[^<]*</item>', '', new)
            new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            # androidx.core reads R.styleable.ColorStateListItem_android_lStar: an app attr of that name keeps the field
            new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', new)
            for name in fractions:
                new = new.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
            new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
            def dedupe(m):
                seen = set()
                def one(a):
                    if a.group(1) in seen:
                        return ''
                    seen.add(a.group(1))
                    return a.group(0)
                return re.sub(r'<attr\b[^>]*name="(android:\w+)"[^>]*/>', one, m.group(0))
            new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
            if folder.startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
