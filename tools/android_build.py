#!/usr/bin/env python3
"""The Android build steps that Maven lacks, run by the pom in generate-sources: unpacks the AARs
(their classes into target/classes), links the app's and the libraries' resources with Debian's aapt
into R and target/app.apk, writes the libraries' R classes, the view binding classes and Robolectric's
test_config.properties."""
import glob, os, re, subprocess, xml.etree.ElementTree as ET, zipfile

PKG, T = 'com.ly.zyzthkx', os.path.abspath('target')
GEN, ANDROID = T + '/generated-sources/android', '{http://schemas.android.com/apk/res/android}'

res_dirs, lib_pkgs = ['src/main/res'], set()
for aar in open(T + '/aars.txt').read().split(os.pathsep):
    out = f'{T}/aar/{os.path.basename(aar.strip())[:-4]}'
    zipfile.ZipFile(aar.strip()).extractall(out)
    for jar in glob.glob(out + '/classes.jar') + glob.glob(out + '/libs/*.jar'):
        zipfile.ZipFile(jar).extractall(T + '/classes')
    if os.path.isdir(out + '/res'):
        res_dirs.append(out + '/res')
        for values in glob.glob(out + '/res/values*/*.xml'):  # aapt1 can't read these forms
            text = open(values, encoding='utf-8').read()
            text = text.replace('<id name=', '<item type="id" name=')
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
            open(values, 'w', encoding='utf-8').write(text)
    if os.path.exists(out + '/R.txt') and os.path.getsize(out + '/R.txt'):
        lib_pkgs.add(re.search(r'package="([^"]+)"', open(out + '/AndroidManifest.xml').read()).group(1))

# every @+id/ of every res dir, declared once, so that @id/ references across overlays resolve
ids = set()
for d in res_dirs:
    for f in glob.glob(d + '/*/*.xml'):
        ids.update(re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()))
os.makedirs(T + '/ids/values', exist_ok=True)
open(T + '/ids/values/ids.xml', 'w').write(
    '<resources>' + ''.join(f'<item type="id" name="{i}"/>' for i in sorted(ids)) + '</resources>')

os.makedirs(GEN, exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', GEN, '-F', T + '/app.apk']
               + [a for d in res_dirs + [T + '/ids'] for a in ('-S', d)], check=True)

# the app's R with open nested classes; each library's R inherits their fields
r_path = f'{GEN}/{PKG.replace(".", "/")}/R.java'
r_java = open(r_path).read().replace('public static final class', 'public static class')
open(r_path, 'w').write(r_java)
kinds = re.findall(r'public static class (\w+)', r_java)
for lib in lib_pkgs - {PKG}:
    os.makedirs(f'{GEN}/{lib.replace(".", "/")}', exist_ok=True)
    open(f'{GEN}/{lib.replace(".", "/")}/R.java', 'w').write(f'package {lib};\npublic final class R {{\n' + ''.join(
        f'  public static final class {k} extends {PKG}.R.{k} {{}}\n' for k in kinds) + '}\n')


def view_type(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub') else
            'android.webkit.' if tag == 'WebView' else 'android.widget.') + tag


def camel(name, upper=False):
    words = name.split('_')
    text = words[0] + ''.join(w[:1].upper() + w[1:] for w in words[1:])
    return text[:1].upper() + text[1:] if upper else text


os.makedirs(GEN + '/com/ly/zyzthkx/databinding', exist_ok=True)
for layout in glob.glob('src/main/res/layout/*.xml'):
    name = os.path.basename(layout)[:-4]
    cls, root = camel(name, True) + 'Binding', ET.parse(layout).getroot()
    root_type = view_type(root.tag)
    views = [(camel(e.get(ANDROID + 'id').split('/')[1]), view_type(e.tag), e.get(ANDROID + 'id').split('/')[1])
             for e in root.iter() if e.get(ANDROID + 'id', '').startswith('@')]
    open(f'{GEN}/com/ly/zyzthkx/databinding/{cls}.java', 'w').write(f'''package {PKG}.databinding;

public final class {cls} implements androidx.viewbinding.ViewBinding {{
  private final {root_type} rootView;
{''.join(f'  public final {t} {v};{chr(10)}' for v, t, i in views)}
  private {cls}({root_type} rootView) {{
    this.rootView = rootView;
{''.join(f'    this.{v} = rootView.findViewById({PKG}.R.id.{i});{chr(10)}' for v, t, i in views)}  }}

  @Override
  public {root_type} getRoot() {{ return rootView; }}

  public static {cls} inflate(android.view.LayoutInflater inflater) {{ return inflate(inflater, null, false); }}

  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {{
    android.view.View view = inflater.inflate({PKG}.R.layout.{name}, parent, false);
    if (attach) parent.addView(view);
    return bind(view);
  }}

  public static {cls} bind(android.view.View view) {{ return new {cls}(({root_type}) view); }}
}}
''')

os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
open(T + '/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
    f'android_resource_apk={T}/app.apk\nandroid_custom_package={PKG}\n')
