#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, and runs
# Debian's aapt (v1) over the app's and the libraries' resources: R for the app and each library
# package, the resource apk and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
rm -rf $t/aar-x $t/generated-sources/r $t/assets
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/assets

unjar() { # jar, destination: unzip exits 11 when the jar holds nothing to extract
    unzip -q -o "$1" -d "$2" || [ $? -eq 11 ]
}

res_args=()
packages=()
for kind in main test; do
    dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
    for aar in $t/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$t/aar-x/$name
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unjar "$dir/classes.jar" $dest
        for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unjar "$jar" $dest; done
        [ $kind = main ] || continue
        [ -d "$dir/assets" ] && cp -r "$dir/assets/." $t/assets/
        # The old support library's resources clash with androidx: its classes alone are used.
        case $name in com.android.support.*|android.arch.*) continue ;; esac
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 knows only <item type="id" name="x"/>
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_

# Each library's R keeps only the names of its own R.txt, without comments: javac is much faster.
python3 - "$t" <<'PY'
import glob, os, re, sys
t = sys.argv[1]
keeps = {}
for rtxt in glob.glob(t + '/aar-x/*/R.txt'):
    d = os.path.dirname(rtxt)
    pkg = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1)
    keep = keeps.setdefault(pkg, set())
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3:
            keep.add((parts[1], parts[2]))
for pkg, keep in keeps.items():
    rjava = t + '/generated-sources/r/' + pkg.replace('.', '/') + '/R.java'
    if pkg == 'com.os.jinocustomer' or not keep or not os.path.exists(rjava):
        continue
    src = re.sub(r'/\*.*?\*/|//[^\n]*', '', open(rjava).read(), flags=re.S)
    heads = [(m.start(), m.group(1)) for m in re.finditer(r'class (\w+)', src)]
    def field(m):
        cls = [c for pos, c in heads if pos < m.start()][-1]
        return m.group(0) if (cls, m.group(1)) in keep else ''
    src = re.sub(r'(?:@Deprecated\s*)?public static (?:final )?int(?:\[\])? (\w+)\s*=[^;]*;', field, src)
    out = [l for l in src.splitlines() if l.strip()]
    open(rjava, 'w').write('\n'.join(out) + '\n')
PY

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.os.jinocustomer
PROPS
