#!/usr/bin/env python3
"""Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.

Called by the build (exec-maven-plugin) as: resources.py TARGET_DIR R_SOURCE_DIR

- target/aar/main/*/classes.jar (and libs/*.jar) are unpacked into target/classes,
  target/aar/test/* into target/aar-test-classes (on surefire's class path).
- The AARs' res folders are linked with src/main/res against Debian's framework-res.apk
  (API 29). What that framework lacks (attributes and styles of later APIs, folders for
  API 30 and up) is left out of the copies that aapt reads.
- R.java comes out for com.zalrolix.photoart, the other packages the code reads, and each
  AAR's package; target/resources.ap_ holds the compiled resources, and
  com/android/tools/test_config.properties tells Robolectric where they are.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.zalrolix.photoart"
EXTRA_APP_PACKAGES = ["com.zalrolix.photoart.main", "com.zalrolix.fpa"]
MAX_API = 29

target, r_dir = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def unpack_aars(aar_root):
    """Unpacks each .aar that the build copied there into a folder of its name."""
    if not os.path.isdir(aar_root):
        return
    for f in sorted(os.listdir(aar_root)):
        d = os.path.join(aar_root, f[:-4])
        if f.endswith(".aar") and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aar_root, f)) as z:
                z.extractall(d)


def unpack_classes(aar_root, dest):
    if not os.path.isdir(aar_root):
        return
    unpack_aars(aar_root)
    os.makedirs(dest, exist_ok=True)
    for name in sorted(os.listdir(aar_root)):
        d = os.path.join(aar_root, name)
        if not os.path.isdir(d):
            continue
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            stamp = os.path.join(dest, ".unpacked-" + name + "-" + os.path.basename(jar))
            if not os.path.exists(jar) or os.path.exists(stamp):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") or not entry.endswith("/"):
                        if entry.startswith("META-INF/") and not entry.startswith("META-INF/services/"):
                            if not entry.endswith(".kotlin_module"):
                                continue
                        target_file = os.path.join(dest, entry)
                        if entry.endswith(".kotlin_module") and os.path.exists(target_file):
                            # two libraries with one module name: keep both, the compiler reads each file
                            target_file = target_file[:-len(".kotlin_module")] + "-" + name + ".kotlin_module"
                        os.makedirs(os.path.dirname(target_file), exist_ok=True)
                        with z.open(entry) as src, open(target_file, "wb") as out:
                            shutil.copyfileobj(src, out)
            open(stamp, "w").close()


def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)", out))


KNOWN = None
REF = re.compile(r"[?@]\*?android:(?:(\w+)/)?([\w.]+)")
ATTR_ITEM = re.compile(r'<item\s+name="android:([\w.]+)"')
ATTR_DECL = re.compile(r'<attr\s+name="android:([\w.]+)"')
XML_ATTR = re.compile(r'\s+android:([\w]+)="[^"]*"')


def known(kind, name):
    return (kind + "/" + name) in KNOWN


def ref_ok(m, default_kind):
    kind = m.group(1) or default_kind
    return known(kind, m.group(2))


def filter_values(text):
    """Drops the items, attrs and parents that name framework resources of later APIs, and writes
    aapt2's short forms (<id>, android attrs given a format, repeated attrs) in aapt's."""
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen\s+name="([\w.]+)">([\d.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<dimen\s+name="([\w.]+)">(-?[\d.]+)</dimen>',
                  r'<item name="\1" type="dimen" format="float">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[\w.]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[\w.]+)"\s+format="[^"]*"', r'<attr name="\1"', text)

    def dedupe(m):
        seen = set()

        def once(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr\s+name="([\w:.]+)"\s*/>', once, m.group(0))
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)
    # style items may span lines; work on whole <item ...>...</item> blocks and single lines
    text = re.sub(r'<item\s+name="android:([\w.]+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if known("attr", m.group(1)) else "", text, flags=re.S)
    text = re.sub(r'<item\s+name="android:([\w.]+)"[^>]*/>',
                  lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
    text = re.sub(r'<attr\s+name="android:([\w.]+)"\s*/>',
                  lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
    # items whose value names a missing framework resource
    def item_value(m):
        for r in REF.finditer(m.group(0)):
            if not ref_ok(r, "attr" if r.group(0).startswith("?") else "style"):
                return ""
        return m.group(0)
    text = re.sub(r'<item\b[^>]*>[^<]*</item>', item_value, text)
    # styles whose parent is a missing framework style: drop the parent
    text = re.sub(r'parent="@android:style/([\w.]+)"',
                  lambda m: m.group(0) if known("style", m.group(1)) else 'parent=""', text)
    return text


def filter_xml(text):
    """Drops attributes that the framework of API 29 does not know, or that name such resources."""
    def attr(m):
        name = re.match(r'\s+android:(\w+)=', m.group(0)).group(1)
        if not known("attr", name):
            return ""
        for r in REF.finditer(m.group(0)):
            if not ref_ok(r, "attr" if "?" in r.group(0) else "drawable"):
                return ""
        return m.group(0)
    # aapt2 lets a view name an id that a later view declares; aapt wants it declared at first use
    return XML_ATTR.sub(attr, text).replace('="@id/', '="@+id/')


def api_of(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def macros_of(src):
    """aapt2's <macro>s of a library: name to value, with macros inside values resolved."""
    found = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding="utf-8").read()
                found.update(re.findall(r'<macro\s+name="([\w.]+)">\s*([^<]*?)\s*</macro>', text))
    for _ in range(5):
        found = {k: re.sub(r"@macro/([\w.]+)", lambda m: found.get(m.group(1), m.group(0)), v)
                 for k, v in found.items()}
    return found


def copy_res(src, dest):
    macros = macros_of(src)
    for folder in os.listdir(src):
        if api_of(folder) > MAX_API or "-watch" in folder:
            continue
        s = os.path.join(src, folder)
        d = os.path.join(dest, folder)
        os.makedirs(d, exist_ok=True)
        for f in os.listdir(s):
            sf, df = os.path.join(s, f), os.path.join(d, f)
            if f.endswith(".xml"):
                text = open(sf, encoding="utf-8").read()
                text = re.sub(r'<macro\s+name="[\w.]+">[^<]*</macro>', "", text)
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                text = filter_values(text) if folder.startswith("values") else filter_xml(text)
                open(df, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(sf, df)


def package_of(manifest):
    m = re.search(r'package="([\w.]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def add_lstar(r_dir):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar (an API 31 attribute that aapt's
    API 29 framework does not know): put android:lStar into that styleable of every generated R."""
    for root, _, files in os.walk(r_dir):
        if "R.java" not in files:
            continue
        path = os.path.join(root, "R.java")
        text = open(path).read()
        m = re.search(r"(public static final int\[\] ColorStateListItem = \{)([^}]*)\}", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [s.strip() for s in m.group(2).split(",") if s.strip()]
        pos = len([i for i in ids if i.startswith("0x0101")])
        ids.insert(pos, "0x01010647")
        text = text[:m.start()] + m.group(1) + " " + ", ".join(ids) + " }" + text[m.end():]
        def shift(f):
            n = int(f.group(2))
            return f.group(1) + str(n + 1 if n >= pos else n) + ";"
        text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);", shift, text)
        text = text.replace("public static final int[] ColorStateListItem =",
                            "public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem =" % pos, 1)
        open(path, "w").write(text)


def main():
    global KNOWN
    classes = os.path.join(target, "classes")
    unpack_classes(os.path.join(target, "aar", "main"), classes)
    unpack_classes(os.path.join(target, "aar", "test"), os.path.join(target, "aar-test-classes"))

    KNOWN = framework_names()
    lib_res_root = os.path.join(target, "aar-res")
    shutil.rmtree(lib_res_root, ignore_errors=True)
    res_dirs, packages = [], []
    aars = os.path.join(target, "aar", "main")
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        d = os.path.join(aars, name)
        if not os.path.isdir(d):
            continue
        manifest = os.path.join(d, "AndroidManifest.xml")
        pkg = package_of(manifest) if os.path.exists(manifest) else None
        if pkg and pkg not in packages and pkg != APP_PACKAGE:
            packages.append(pkg)
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(lib_res_root, name)
            copy_res(res, dest)
            if os.path.isdir(dest):
                res_dirs.append(dest)

    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", r_dir, "-F", apk,
           "--extra-packages", ":".join(EXTRA_APP_PACKAGES + packages),
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    add_lstar(r_dir)

    config_dir = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)


main()
