#!/usr/bin/env python3
"""Keeps aapt's resource ids equal to the first commit's R.java.

Writes src/main/res/values/ids.xml (every @+id that res/ names) and src/main/res/values/public.xml
(a <public> line, with R.java's id, for each resource that res/ defines). Run it after adding or
renaming a resource. A resource that R.java lacks is refused: give it a field with a free id of its
type in R.java first."""
import os, re, sys
import xml.etree.ElementTree as ET

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
res = os.path.join(root, "res")
rjava = os.path.join(root, "java", "com", "draratra", "homedecoration", "R.java")

ids, cls = {}, None
for line in open(rjava, encoding="utf-8"):
    m = re.search(r"class (\w+)", line)
    if m:
        cls = m.group(1)
        continue
    m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and cls != "styleable":
        ids[(cls, m.group(1))] = int(m.group(2), 0)

defined, view_ids = set(), set()
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
               "integer": "integer", "style": "style", "array": "array",
               "integer-array": "array", "string-array": "array", "attr": "attr"}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        if kind == "values":
            if name in ("public.xml", "ids.xml"):
                continue
            for el in ET.parse(path).getroot():
                if el.tag == "declare-styleable":
                    for a in el.findall("attr"):
                        if not a.get("name").startswith("android:"):
                            defined.add(("attr", a.get("name")))
                elif el.tag == "item" and el.get("type") == "id":
                    view_ids.add(el.get("name"))
                elif el.tag in VALUE_TYPES:
                    defined.add((VALUE_TYPES[el.tag], el.get("name")))
        else:
            defined.add((kind, name.split(".")[0]))
            if name.endswith(".xml"):
                view_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
defined.update(("id", n) for n in view_ids)

missing = sorted(d for d in defined if (d[0], d[1].replace(".", "_")) not in ids)
if missing:
    sys.exit("not in R.java: " + ", ".join("%s/%s" % d for d in missing))

values = os.path.join(res, "values")
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(view_ids):
        f.write('    <item type="id" name="%s"/>\n' % n)
    f.write("</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(defined):
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, ids[(t, n.replace(".", "_"))]))
    f.write("</resources>\n")
print("public.xml: %d resources, ids.xml: %d ids" % (len(defined), len(view_ids)))
