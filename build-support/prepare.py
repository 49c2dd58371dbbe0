#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java to target/main-src, leaving out the files named in
   build-support/excluded.txt (sources that do not compile yet; the list only shrinks).
2. Unpacks the AARs that dependency:copy-dependencies put in target/aar/{main,test}, mends the
   two things aapt 1 cannot read in their values, and runs aapt once over the app's res/ and every
   AAR's res/, which writes R.java for the app and each library package and the resource apk.
3. Unzips each AAR's classes.jar and libs/*.jar into target/classes (compile scope) or
   target/test-classes (test scope only), so both compilers and the tests see them.
4. Writes Robolectric's test_config.properties, which points it at the resource apk.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Used for its classes alone (material's color utilities): aapt 1 cannot read its resources.
CLASSES_ONLY = ('material-1.',)


def copy_sources():
    src = os.path.join(base, 'src/main/java')
    out = os.path.join(target, 'main-src')
    with open(os.path.join(base, 'build-support/excluded.txt')) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith('#')}
    missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
    if missing:
        sys.exit('excluded.txt names files that do not exist: %s' % missing[:5])
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in excluded:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(root, name), dest)


def unpack(scope):
    """Unpacks target/aar/<scope>/*.aar; returns their folders."""
    dirs = []
    for aar in sorted(glob.glob(os.path.join(target, 'aar', scope, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(target, 'aar-x', name)
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            fix_values(d)
        dirs.append(d)
    return dirs


def fix_values(d):
    for p in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
        with open(p, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
        if new != text:
            with open(p, 'w', encoding='utf-8') as f:
                f.write(new)


def package_of(d):
    with open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def unzip_jars(d, out):
    jars = [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class') or (n.startswith('META-INF/') and not n.endswith('/')
                                                and not n.endswith('MANIFEST.MF')):
                        z.extract(n, out)


def run_aapt(aars):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(target, 'android'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    pkgs = []
    for d in aars:
        if os.path.basename(d).startswith(CLASSES_ONLY):
            continue
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
        if os.path.exists(os.path.join(d, 'R.txt')):
            pkgs.append(package_of(d))
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(sorted(set(pkgs))),
            '-J', gen, '-F', os.path.join(target, 'android', 'resources.ap_')]
    subprocess.run(cmd, check=True)
    core = os.path.join(gen, 'androidx/core/R.java')
    with open(core, encoding='utf-8') as f:
        text = f.read()
    m = re.search(r'public static (final )?int ColorStateListItem_lStar=(\w+);', text)
    if m and 'ColorStateListItem_android_lStar' not in text:
        text = text.replace(m.group(0), m.group(0) +
                            '\n        public static %sint ColorStateListItem_android_lStar=%s;'
                            % (m.group(1) or '', m.group(2)))
        with open(core, 'w', encoding='utf-8') as f:
            f.write(text)


def main():
    copy_sources()
    main_aars = unpack('main')
    names = {os.path.basename(d) for d in main_aars}
    test_aars = [d for d in unpack('test') if os.path.basename(d) not in names]
    run_aapt(main_aars + test_aars)
    for d in main_aars:
        unzip_jars(d, os.path.join(target, 'classes'))
    for d in test_aars:
        unzip_jars(d, os.path.join(target, 'test-classes'))
    os.makedirs(os.path.join(target, 'tmp'), exist_ok=True)
    cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'android', 'resources.ap_'))


main()
