"""Drops an <attr> that a <declare-styleable> names twice, and the format given to a framework attr
(aapt 1 refuses both, aapt 2 does not)."""
import re, sys

path = sys.argv[1]
text = open(path, encoding="utf-8").read()

def dedupe(match):
    seen = set()
    def keep(attr):
        name = attr.group(1)
        if name in seen:
            return ""
        seen.add(name)
        return attr.group(0)
    body = re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^/]*?>.*?</attr>)', keep, match.group(2), flags=re.S)
    return match.group(1) + body + match.group(3)

text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)
open(path, "w", encoding="utf-8").write(text)
