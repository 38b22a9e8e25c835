#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes (and libs/*.jar)
go into target/classes (androidx.test:monitor into target/test-classes), their res/ is rewritten into
a form Debian's aapt (v1) reads. Then one aapt call makes R.java for the app and every AAR package,
and the resource table that Robolectric loads through com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
# Packages of the app's own code that use an R of their own
OWN_PACKAGES = ['com.dravano.platform', 'com.netease.nim.uikit', 'widget2', 'app.call.ui']
TEST_ONLY = ('monitor-', 'espresso-')
# android:lStar (API 31) is unknown to aapt's framework-res (API 29): it is dropped from the
# resources and put back into the generated styleables that held it, under its real id.
LSTAR_ID = 0x01010647
LSTAR_STYLEABLES = set()


def unzip_classes(jar_bytes_path, dest):
    with zipfile.ZipFile(jar_bytes_path) as z:
        for name in z.namelist():
            if name.endswith('.class') or (not name.endswith('/') and not name.startswith('META-INF/')):
                z.extract(name, dest)


def rewrite_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*></id>', r'<item type="id" name="\1"/>', text)
    for styleable in re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>).)*?<attr name="android:lStar"\s*/>',
                                text, re.S):
        LSTAR_STYLEABLES.add(styleable)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    return text


def restore_lstar(gen):
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for name in LSTAR_STYLEABLES:
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)\}' % name, text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            pos = sum(1 for i in ids if i < LSTAR_ID)
            ids.insert(pos, LSTAR_ID)
            text = text[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + text[m.end(2):]
            text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name,
                          lambda f: '%s%d;' % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= pos)), text)
            text = text.replace(m.group(1), 'public static final int %s_android_lStar = %d;\n        %s' % (name, pos, m.group(1)), 1)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_res(src, dest):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        for path in glob.glob(os.path.join(src, folder, '*')):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                if folder.startswith('values'):
                    text = rewrite_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                with open(out, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copy(path, out)


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    work = os.path.join(TARGET, 'aar')
    shutil.rmtree(work, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(work, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        dest = test_classes if name.startswith(TEST_ONLY) else classes
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                unzip_classes(jar, dest)
        if name.startswith(TEST_ONLY):
            continue
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(out, 'res')):
            rewritten = os.path.join(work, '_res', name)
            rewrite_res(os.path.join(out, 'res'), rewritten)
            if os.path.isdir(rewritten):
                res_dirs.append(rewritten)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets'), '-I', FRAMEWORK, '-J', gen, '-F', apk,
            '--extra-packages', ':'.join(sorted(set(packages)) + OWN_PACKAGES)]
    subprocess.run(cmd, check=True)
    restore_lstar(gen)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belsavan.call\n'
                % (apk, MANIFEST))


if __name__ == '__main__':
    sys.exit(main())
